/*
 * Reads one level's XML map file and turns its items into atlas regions and positions. The first
 * two items of the first layer become the left and right background regions, looked up in the map
 * atlas. Each item of the second layer adds its region from the common atlas to levelTextures and
 * its computed position to levelPositions. Any exception while parsing is caught and only its
 * message printed, so fields can stay null and the lists can be left part-filled.
 */
package com.doodlemobile.burger.gleed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.doodlemobile.burger.assets.Assets;

public class MapLoader {
	
	/**
	 * Parallel to levelPositions: entry i of each list comes from the same item of the second
	 * layer.
	 */
	public Array levelTextures;
	public Array levelPositions;
	public TextureRegion background_left;
	public TextureRegion background_right;
	
	
	/**
	 * Constructor
	 *  
	 * @param levelName
	 */
	public MapLoader(String levelName){
		try{
			XmlReader reader = new XmlReader();
			String assetName; 
			
			levelTextures = new Array();
			levelPositions = new Array();
			
			XmlReader.Element root = reader.parse(Gdx.files.internal("map/" + levelName + "_new_noclouds.xml"));
			
			XmlReader.Element xml_layers = root.getChildByName("Layers");
			
			Array layers = xml_layers.getChildrenByName("Layer");
			// The first layer must hold at least two items (the two backgrounds), or get(1) throws
			// and the whole load ends in the catch below.
			Array items = ((XmlReader.Element)layers.get(0)).getChildByName("Items").getChildrenByName("Item");
			
			//deal with background
			
			//left
			assetName = ((XmlReader.Element)items.get(0)).getChildByName("asset_name").getText();
			// Keeps only the text after the last backslash, e.g. "a\b\c" gives "c"; with no
			// backslash lastIndexOf returns -1, so the whole name is kept.
			assetName = assetName.substring(assetName.lastIndexOf('\\') + 1, assetName.length());
			background_left = Assets.mapAtlas.findRegion(assetName);
			//right
			assetName = ((XmlReader.Element)items.get(1)).getChildByName("asset_name").getText();
			assetName = assetName.substring(assetName.lastIndexOf('\\') + 1, assetName.length());
			background_right = Assets.mapAtlas.findRegion(assetName);
			
			
			items = ((XmlReader.Element)layers.get(1)).getChildByName("Items").getChildrenByName("Item");
			//level
			
			
			for(int i = 0; i < items.size; i++)
			{
				XmlReader.Element levelItem = (XmlReader.Element)items.get(i); 
				
				assetName = levelItem.getChildByName("asset_name").getText();
				assetName = assetName.substring(assetName.lastIndexOf('\\') + 1, assetName.length());
				levelTextures.add(Assets.commAtlas.findRegion(assetName));
				
				Vector2 pos = new Vector2();
				XmlReader.Element element_pos = levelItem.getChildByName("Position");
				XmlReader.Element element_origin = levelItem.getChildByName("Origin");
				
				// The position is Position minus Origin, e.g. Position X 50 and Origin X 10 give
				// 40; Y is negated first, so Position Y 100 and Origin Y 20 give -120.
				pos.x = Float.parseFloat(element_pos.getChildByName("X").getText())
							 - Float.parseFloat(element_origin.getChildByName("X").getText());
				pos.y = -Float.parseFloat(element_pos.getChildByName("Y").getText())
							 - Float.parseFloat(element_origin.getChildByName("Y").getText());
				
				levelPositions.add(pos);
			}
			
		}
		catch(Exception e)
		{
			// Only the message is printed; the caller gets a MapLoader whose lists may be empty or
			// partial.
			System.out.println(e.getLocalizedMessage());
		}
	}
}
