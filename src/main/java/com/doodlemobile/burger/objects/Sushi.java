/*
 * Holds an ordered set of Food pieces that are made one at a time. makeIndex points at the next
 * piece to make.
 */
package com.doodlemobile.burger.objects;

public  class Sushi {
	
	public int makeIndex;
	
	public int num;
	
	public Food[] sushi;
	
	public Sushi( int number ) {
		num = number;
		makeIndex = 0;
		// The slots start null and are filled elsewhere.
		sushi = new Food[ num ];
	}
	
	public boolean finishMaking ()
	{
		return (num == makeIndex);
	}
	
	/**
	 * Returns null once every piece is made.
	 */
	public Food  getCurrentPiece() {
		if( makeIndex < num)
			return sushi[makeIndex];
		else
			return null;
	}
		
	public void makeInit() {
		makeIndex = 0;
	}
}
