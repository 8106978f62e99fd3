/*
 * A WidgetGroup whose preferred width and height report its current size, so a parent layout keeps
 * the size it was given.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;

public class ScollGroup extends WidgetGroup {

	public ScollGroup(float w, float h) {
		this.setWidth(w);
		this.setHeight(h);
	}

	  @Override public float getPrefWidth () {
		  return getWidth();
	  }

	  @Override public float getPrefHeight () {
		  return getHeight();
	  }

}
