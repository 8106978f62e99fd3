/*
 * Draws a loading screen: a background, a progress bar with a sliding knob, a mask over the
 * unfilled part, and a caption followed by three dots that appear one by one. placeButtons does
 * the layout, and setProgress moves the knob and mask for a fraction from 0 to 1. update drives
 * the dots from accumulated time before passing the delta on to the base stage.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.burger.assets.LoadingAssets;
import com.doodlemobile.burger.screens.Scene;

public class LoadingStage extends GameStage {

	private Image background;
	private Image loading;
	private Image loadingButton;
	private Image letter;
	private Image[] points;
	private Image loadMask;
	private float time = 0;

	public LoadingStage(Scene screen, float stageWidth, float stageHeight,
			boolean stretch, SpriteBatch batch) {
		super(screen, stageWidth, stageHeight, stretch, batch);

		background = new Image(LoadingAssets.background);
		loading = new Image(LoadingAssets.loadingAtlas.createPatch("jindutiao"));
		loadingButton = new Image(LoadingAssets.loadingAtlas.findRegion("button"));
		letter = new Image(LoadingAssets.loadingAtlas.findRegion("load"));

		points = new Image[3];

		loadMask = new Image(LoadingAssets.loadingAtlas.findRegion("mask"));

		addActor(background);
		addActor(loading);
		addActor(letter);
		for (int i = 0; i < 3; i++) {
			points[i] = new Image(LoadingAssets.loadingAtlas.findRegion("dian"));
			points[i].setVisible(false);
			addActor(points[i]);
		}
		addActor(loadMask);
		addActor(loadingButton);
	}

	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	protected void placeButtons(float stageWidth, float stageHeight) {
		loading.setPosition((stageWidth - loading.getWidth()) / 2, 173);
		// The bar is forced to 522 wide and centred, so on a stage 800 wide it starts at x 139;
		// this sets its final x.
		loading.setBounds((stageWidth - 522) / 2, 173, 522, loading.getHeight());
		// The knob starts with its centre on the bar's left end, vertically centred on the bar.
		loadingButton.setPosition(
				loading.getX() - loadingButton.getWidth() / 2, loading.getY()
						- (loadingButton.getHeight() - loading.getHeight()) / 2);
		letter.setPosition(552, 33);
		for (int i = 0; i < 3; i++) {
			points[i].setPosition(letter.getX() + letter.getWidth() + i * 12,
					letter.getY());
		}
		background.setBounds(0, 0, stageWidth, stageHeight);
		// The mask starts 4 units left of the knob's centre and 1.8 below the bar, and spans the
		// bar's full width.
		loadMask.setBounds(
				loadingButton.getX() + loadingButton.getWidth() / 2 - 4,
				loading.getY() - 1.8f, loading.getWidth(), loadMask.getHeight());
	}

	public void setProgress(float progress) {
		// Values of 0.98 and above are ignored, so the knob and mask stay where the last smaller
		// value put them. With the bar 522 wide, progress 0.5 moves the knob 261 units right of
		// the bar's left end, less the 5 offset.
		if (progress < 0.98f) {
			loadingButton
					.setX(loading.getX() - loadingButton.getWidth() / 2 - 5
							+ loading.getWidth() * progress);
			loadMask.setX(loadingButton.getX() + loadingButton.getWidth() / 2);
			// Scaling about the default origin trims the mask from the right; progress = 0.25 leaves
			// 75% of its width.
			loadMask.setScaleX(1 - progress);
		}
	}

	@Override
	public void update(float delte) {
		time += delte;
		// Counts half-second steps cycling from 0 to 3: step 0 hides every dot and steps 1 to 3
		// each reveal one more. At time 1.2 the step is 2, so the first two dots show; a full
		// cycle lasts two seconds.
		switch ((int) (time / 0.5f) % 4) {
		case 0:
			for (int i = 0; i < 3; i++) {
				points[i].setVisible(false);
			}
			break;
		case 1:
			points[0].setVisible(true);
			break;
		case 2:
			points[1].setVisible(true);
			break;
		case 3:
			points[2].setVisible(true);
			break;			
		default:
			System.out.println((int)(time / 0.5f)|4);
		}

		super.update(delte);
	}
}
