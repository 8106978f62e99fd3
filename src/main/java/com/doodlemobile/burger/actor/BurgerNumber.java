/*
 * Shows a non-negative integer as a row of digit images taken from CommAssets.all_number, indexed
 * by format and then digit. The digits are laid left to right, the group width is the sum of their
 * widths and its height is the tallest digit. setNumber rebuilds the children only when the value
 * changes.
 */
package com.doodlemobile.burger.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.burger.assets.CommAssets;

public class BurgerNumber extends Group {

	private int number;
	private int format;
	private CharSequence text;
	private int num;
	
	public final static int NUMBER_FORMAT_BURGER = 0;
	public final static int NUMBER_FORMAT_SUSHI_CAKE= 1;
	public final static int NUMBER_FORMAT_OTHERS= 2;

	
	private Image [] numbers;
	
	public BurgerNumber(int number,int format){
		
		this.number = number;		
		this.format = format;
		numberInit();
	}
	
	private void numberInit(){

		text = number+"";
		num  = text.length();
		setWidth(0);
		numbers = new Image[num];
		for(int i = 0;i < num;i++){
			// Example: 305 gives digits 3, 0 and 5; a leading '-' would give a negative index, so
			// the number must not be negative.
			int digit = text.charAt(i) - '0';
			numbers[i] = new Image(CommAssets.all_number[format][digit]);
			addActor(numbers[i]);
			setWidth(getWidth() + numbers[i].getWidth());
			setHeight(getHeight() > numbers[i].getHeight() ? getHeight() : numbers[i].getHeight());
		}
		
		// Each digit starts where the previous one ends, and the first stays at x 0.
		for(int i = 1;i < num;i++){
			numbers[i].setX(numbers[i-1].getWidth()+numbers[i-1].getX());
		}
	}
	
	public void setNumber(int number){
		if(number != this.number){
			clearChildren();
			this.number = number;
			numberInit();
		}
	}
	
}
