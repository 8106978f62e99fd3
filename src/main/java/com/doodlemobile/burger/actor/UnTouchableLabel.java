/*
 * A Label that never reports a hit, so touches fall through to the actor beneath it, such as a
 * button.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class UnTouchableLabel extends Label {

	public UnTouchableLabel(CharSequence text, LabelStyle style) {
		super(text, style);
		
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		return null;
	}
}
