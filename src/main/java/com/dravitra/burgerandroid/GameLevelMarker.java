package com.dravitra.burgerandroid;

// Marker class passed to the Flurry helper when reporting level progress.
public class GameLevelMarker {
	
}
