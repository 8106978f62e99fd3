/*
 * Shows a customer's order inside a thought bubble: up to four sushi and up to two drinks from the
 * food group at world.foodIndex, with a progress bar beside it. Each update copies world.foodIndex
 * and runs a two-state machine. In the general state it rebuilds the bubble when the index changes
 * (flushBox, which uses calPosAndSize) or refreshes the check marks when world.foodChanged is set
 * (stepBox). When the world reports completion or timeout it switches to the complete state, where
 * presentComplete queues one shrink animation and goes back to general once play is general again
 * and more than 0.5 s have passed.
 */
package com.doodlemobile.burger.stages;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.doodlemobile.burger.BurgerGame;
import com.doodlemobile.burger.World;
import com.doodlemobile.burger.actor.ImageActor;
import com.doodlemobile.burger.assets.CommAssets;
import com.doodlemobile.burger.objects.Food;
import com.doodlemobile.burger.objects.ProgressBar;
import com.doodlemobile.burger.objects.Sushi;
import com.doodlemobile.burger.screens.Scene;

public class SushiThinkStage extends GameStage {

    /**
     * Sizes every per-slot array. calPosAndSize lays out only 1 to 4 sushi and 1 or 2 drinks.
     */
    private static final int MAX_SUSHI_NUMBER = 4;

    private static final int THINKSTAGE_PLAYING_GENEAL = 0;
    private static final int THINKSTAGE_PLAYING_COMPLETE = 1;

    /**
     * The bubble rectangle in stage coordinates, set by setPoisition. Every sushi, drink and check
     * mark position is derived from these four values.
     */
    private float thinkBoxX;
    private float thinkBoxY;
    private float thinkBoxSizeX;
    private float thinkBoxSizeY;

    /**
     * One Group per sushi slot, holding that sushi's stacked layer images. The groups persist, but
     * their children are rebuilt on every flushBox.
     */
    private Group[] sushis;
    private ImageActor[] drinkImages;



    /**
     * Scale for sushi layers and check marks. calPosAndSize resets it to 0.65 and raises it to 0.8
     * or 0.9 when there are few sushi, but focusSize is always computed from 0.65.
     */
    private float sushiFocusScale = 1;
    /**
     * Seconds spent in the complete state; it is reset to 0 when that state is entered.
     */
    private float completeTime;



    private World world;


    private int sushiNum;
    private int drinkNum;
    /**
     * Copy of world.foodIndex taken at the start of every update, compared against foodIndex to
     * detect a new order.
     */
    private int newFoodIndex;


    private Image[] sushiCheckMark;
    private Image[] drinkCheckMark;

    private Image thinkBox;
    private Image progressBar;

    private ProgressBar customerProgressBar;
    /**
     * The index last shown. It starts at -1, so the first general frame always rebuilds. It is not
     * updated on the frame that switches to complete, so the next general frame rebuilds if the
     * index has moved.
     */
    private int foodIndex;
    private int state;

    /**
     * Ensures the shrink actions are queued only once per complete phase; presentGenrate resets it
     * when entering that phase.
     */
    private boolean completeActionAdded;


    /**
     * Creates every slot actor up front so later frames only reposition and show or hide them.
     * setPoisition must run after thinkBox and both bars exist, because it positions them.
     */
    public SushiThinkStage(Scene scene, int width, int height, boolean keepAspectRatio, SpriteBatch batch,World world) {
        super(scene, width, height, keepAspectRatio, batch);

        this.world = world;
        sushis = new Group[MAX_SUSHI_NUMBER];
        drinkImages = new ImageActor[MAX_SUSHI_NUMBER];
        sushiPositions = new Vector2[MAX_SUSHI_NUMBER];
        drinkPositions = new Vector2[MAX_SUSHI_NUMBER];
        sushiCheckMark = new Image[MAX_SUSHI_NUMBER];
        drinkCheckMark = new Image[MAX_SUSHI_NUMBER];


        for (int i=0;i<MAX_SUSHI_NUMBER;i++) {
            sushis[i] = new Group();
            drinkImages[i] = new ImageActor();
            sushiPositions[i] = new Vector2();
            drinkPositions[i] = new Vector2();
            sushiCheckMark[i] = new Image(CommAssets.checkMark);
            sushiCheckMark[i].setVisible(false);

            drinkCheckMark[i] = new Image(CommAssets.checkMark);
            drinkCheckMark[i].setVisible(false);
        }


        thinkBox = new Image(world.assets.thinkBox);

        progressBar = new Image(CommAssets.progressBar);

        customerProgressBar = new ProgressBar(CommAssets.ninePatch_white,world.timeout, 10, 205, false, false);
        customerProgressBar.setColor(Color.WHITE);


        setPoisition(BurgerGame.VIEW_WIDTH, BurgerGame.VIEW_HEIGHT);
        foodIndex = -1;

        state = THINKSTAGE_PLAYING_GENEAL;
        completeActionAdded = false;
    }

    /**
     * Stage.clear detaches every actor, but the sushi groups keep their own children. Those
     * children must be emptied separately, or old layers would reappear when the groups are
     * re-added.
     */
    private void all_clear(){

        clear();
        for (int i=0;i<MAX_SUSHI_NUMBER;i++)
            sushis[i].clear();

    }

    /**
     * The add order sets the draw order: the box and bars first, then for each slot its sushi and
     * drink, followed by their check marks so the marks draw on top of them.
     */
    protected void addActors() {


        addActor(thinkBox);
        addActor(progressBar);
        addActor(customerProgressBar);


        for (int i=0;i<MAX_SUSHI_NUMBER;i++) {

            addActor(sushis[i]);
            addActor(drinkImages[i]);

            addActor(sushiCheckMark[i]);
            addActor(drinkCheckMark[i]);
        }

    }

    private Vector2[] sushiPositions;
    private Vector2[] drinkPositions;

    /**
     * Positions are bottom-left corners in a y-up stage. Example with no drinks and 4 sushi:
     * w2=92.5, h2=125 and focusSize=65, so slot 0 sits at (574+13.75, 191+30) = (587.75, 221).
     * Slot 1 is 92.5 further right, and slots 2 and 3 are 125 higher. Sushi counts outside 1 to 4
     * leave the positions unchanged.
     */
    void calPosAndSize() {
        sushiFocusScale = 0.65f;
        float focusSize = sushiFocusScale*100f;

        float w = thinkBoxSizeX;

        float h = thinkBoxSizeY;

        float w2 = thinkBoxSizeX /2;
        float h2 = thinkBoxSizeY /2;

        // Without drinks the full box height is split into halves. The one- and two-sushi cases
        // centre a nominal 100-unit cell instead of focusSize.
        if (drinkNum==0) {

            switch (sushiNum) {
                case 1:
                    sushiFocusScale = 0.9f;
                    sushiPositions[0].set(thinkBoxX+(thinkBoxSizeX-100)/2,thinkBoxY+(thinkBoxSizeY-100)/2);
                    break;
                case 2:
                    sushiFocusScale = 0.9f;
                    sushiPositions[0].set(thinkBoxX+(thinkBoxSizeX-100)/2,thinkBoxY+(h2-100)/2);
                    sushiPositions[1].set(thinkBoxX+(thinkBoxSizeX-100)/2,h2+(thinkBoxY+(h2-100)/2));

                    break;
                case 3:
                    sushiPositions[0].set(thinkBoxX+(w2-focusSize)/2,thinkBoxY+(h2-focusSize)/2);
                    sushiPositions[1].set(w2+(thinkBoxX+(w2-focusSize)/2),thinkBoxY+(h2-focusSize)/2);
                    sushiPositions[2].set(thinkBoxX+(thinkBoxSizeX-focusSize)/2,(h2-focusSize)/2+thinkBoxY+h2);
                    break;
                case 4:
                    sushiPositions[0].set(thinkBoxX+(w2-focusSize)/2,thinkBoxY+(h2-focusSize)/2);
                    sushiPositions[1].set(thinkBoxX+(w2-focusSize)/2+w2,thinkBoxY+(h2-focusSize)/2);
                    sushiPositions[2].set(thinkBoxX+(w2-focusSize)/2,thinkBoxY+(h2-focusSize)/2+h2);
                    sushiPositions[3].set(w2+(thinkBoxX+(w2-focusSize)/2),(h2-focusSize)/2+thinkBoxY+h2);
                    break;
                default:
                    break;
            }

        } else {
            // the bottom third of the box is reserved for the drinks
            float hh = thinkBoxSizeY /3;
            switch (sushiNum) {
                case 1:
                    sushiFocusScale = 0.9f;
                    sushiPositions[0].set(thinkBoxX+(w-100)/2,hh+(thinkBoxY+(h-hh-100)/2));
                    break;
                case 2:
                    sushiFocusScale = 0.8f;
                    sushiPositions[0].set(thinkBoxX+(w2-focusSize)/2,thinkBoxY+(h-hh-100)/2+hh);
                    sushiPositions[1].set(((w2-focusSize)/2)+thinkBoxX+w2,thinkBoxY+(h-hh-100)/2+hh);
                    break;
                case 3:
                    sushiPositions[0].set(thinkBoxX+(w2-focusSize)/2,thinkBoxY+(hh-focusSize)/2+hh);
                    sushiPositions[1].set(w2+(thinkBoxX+(w2-focusSize)/2),thinkBoxY+(hh-focusSize)/2+hh);
                    sushiPositions[2].set(thinkBoxX+(w-focusSize)/2,(hh-focusSize)/2+thinkBoxY+hh*2);
                    break;
                case 4:
                    sushiPositions[0].set(thinkBoxX+(w2-focusSize)/2,thinkBoxY+(hh-focusSize)/2+hh);
                    sushiPositions[1].set(thinkBoxX+(w2-focusSize)/2+w2,thinkBoxY+(hh-focusSize)/2+hh);
                    sushiPositions[2].set(thinkBoxX+(w2-focusSize)/2,thinkBoxY+(hh-focusSize)/2+2*hh);
                    sushiPositions[3].set(w2+(thinkBoxX+(w2-focusSize)/2),(hh-focusSize)/2+thinkBoxY+hh*2);
                    break;
                default:
                    break;
            }

            // A single drink is centred in an 80-unit cell: 574+(185-80)/2 = 626.5. Any other
            // count uses the two-slot branch, which sets only slots 0 and 1, at x=582 and x=671, 3
            // units above the box bottom.
            if (drinkNum==1) {
                float dw = 80;
                drinkPositions[0].set(thinkBoxX + (w - dw) / 2, thinkBoxY + 3);
            } else {
                float dw = 80;
                drinkPositions[0].set(thinkBoxX + 8, thinkBoxY + 3);
                drinkPositions[1].set(thinkBoxX + (w - dw - 8), thinkBoxY + 3);
            }
        }

    }


    /**
     * Rebuilds the bubble from scratch for the food group at newFoodIndex. Clearing, re-adding and
     * recomputing the layout must all happen before the slots are filled.
     */
    void flushBox() {
        all_clear();
        addActors();
        sushiNum =  world.foodMaker.foodGroup[newFoodIndex].sushis.size();
        drinkNum = world.foodMaker.foodGroup[newFoodIndex].drink.size();

        calPosAndSize();

        for (int i=0;i< sushiNum;i++) {
            Sushi oneSushi = world.foodMaker.foodGroup[newFoodIndex].sushis.get(i);
            // Despite the name, this is the bottom-left corner that centres the first layer's
            // region inside the scaled 100-unit cell. For example, an 80-wide region at scale 0.65
            // is offset by (100-80)*0.65/2 = 6.5.
            Vector2 sushiCenter = new Vector2(sushiPositions[i].x+(100-oneSushi.sushi[0].eat.getRegionWidth())*sushiFocusScale/2,sushiPositions[i].y+(100-oneSushi.sushi[0].eat.getRegionHeight())*sushiFocusScale/2);

            sushiCheckMark[i].setScale(sushiFocusScale / 0.9f);
            sushiCheckMark[i].setVisible(false);
            sushiCheckMark[i].setPosition(sushiCenter.x, sushiCenter.y);

            // Layers are added in array order, so later layers draw over earlier ones within the
            // group.
            for (int j=0;j<oneSushi.num;j++) {
                Image sushi = new Image(oneSushi.sushi[j].eat);
                sushi.setScale(sushiFocusScale);
                // offset of each layer depends on the sushi variety
                switch (oneSushi.sushi[j].variety) {
                    case 2:
                        sushi.setPosition(sushiCenter.x,sushiCenter.y);
                        break;
                    case 3:
                        sushi.setPosition(sushiCenter.x-sushiFocusScale*4,sushiCenter.y-sushiFocusScale*4);
                        break;
                    case 4:
                        sushi.setPosition(sushiCenter.x+sushiFocusScale*1,sushiCenter.y+sushiFocusScale*27);
                        break;
                    case 5:
                        if (j==2) sushi.setPosition(sushiCenter.x+sushiFocusScale*36,sushiCenter.y+sushiFocusScale*39);
                        else sushi.setPosition(sushiCenter.x+sushiFocusScale*12,sushiCenter.y+sushiFocusScale*32);
                        break;
                }
                sushis[i].addActor(sushi);
            }

        }

        for (int i=0;i< drinkNum;i++) {
            // The slot keeps its Food so stepBox can look it up in world.drinkSet.
            drinkImages[i].food = world.foodMaker.foodGroup[newFoodIndex].drink.get(i);
            drinkImages[i].setTexture(drinkImages[i].food.think);
            // Centres the drink image inside its 80-unit cell using the size the ImageActor
            // reports after setTexture.
            drinkImages[i].setPosition(drinkPositions[i].x + (80 - drinkImages[i].getWidth()) / 2,drinkPositions[i].y + (80 - drinkImages[i].getHeight()) / 2);

            drinkImages[i].setScale(1f);
            drinkCheckMark[i].setPosition(
                    drinkImages[i].getX() + (drinkImages[i].getWidth() - drinkCheckMark[i].getWidth()) / 2,
                    drinkImages[i].getY() + (drinkImages[i].getHeight() - drinkCheckMark[i].getHeight()) / 2
            );

            drinkCheckMark[i].setScale(sushiFocusScale/0.9f);
            drinkCheckMark[i].setVisible(false);

        }
        // Resynchronises the bar's maximum with world.timeout on every rebuild.
        customerProgressBar.setMaxProgress(world.timeout);
    }

    /**
     * Returning null means the stage never reports a hit actor, so touches on the bubble are not
     * handled here.
     */
    @Override
    public Actor hit(float stageX, float stageY, boolean touchable) {
        return null;
    }

    /**
     * Keeps the bar full at world.timeout for the whole phase. While the world is not in general
     * play, or within the first 0.5 s, it queues the shrink once. Afterwards it returns to
     * general, where the next presentGenrate rebuilds or steps the bubble.
     */
    void presentComplete() {
        customerProgressBar.setProgress(world.timeout);

        if (world.playState != World.WORLD_PLAYING_GENERAL || completeTime <= 0.5f) {


            if (!completeActionAdded) {
                // Only ImageActors, the drink images here, are picked from the stage root. Sushi
                // layers live inside groups and are reached through the loop below.
                for (Actor actor : getActors()) {
                    if (actor instanceof ImageActor) {
                        actor.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.3f), Actions.moveTo(thinkBoxX + thinkBoxSizeX / 2, thinkBoxY + thinkBoxSizeY / 2, 0.3f)));
                    }
                }

                for (int i=0;i<MAX_SUSHI_NUMBER;i++) {
                    sushiCheckMark[i].addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.3f), Actions.moveTo(thinkBoxX + thinkBoxSizeX / 2, thinkBoxY + thinkBoxSizeY / 2, 0.3f)));
                    drinkCheckMark[i].addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.3f), Actions.moveTo(thinkBoxX + thinkBoxSizeX / 2, thinkBoxY + thinkBoxSizeY / 2, 0.3f)));

                    for (Actor actor : sushis[i].getChildren()) {
                        actor.addAction(Actions.parallel(Actions.scaleTo(0, 0, 0.3f), Actions.moveTo(thinkBoxX + thinkBoxSizeX / 2, thinkBoxY + thinkBoxSizeY / 2, 0.3f)));
                    }
                }
                // The box shrinks and then regrows over 0.6 s. It scales about the centre origin
                // set in setPoisition.
                thinkBox.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.3f),Actions.scaleTo(1,1,.3f)));


                completeActionAdded = true;
            }
        } else {
            state = THINKSTAGE_PLAYING_GENEAL;
        }
    }

    /**
     * Shows world.thisTime on the bar, then either rebuilds for a new index or refreshes the
     * marks.
     */
    void presentGenrate() {
        customerProgressBar.setProgress(world.thisTime);

        if (foodIndex != newFoodIndex) flushBox();
        else if (world.foodChanged) stepBox();

        // Completion is entered on timeout, or on world completion once nextTimer exceeds
        // completeAnimationTime minus 0.1.
        if (
                (
                        world.playState == World.WORLD_PLAYING_COMPLETE
                                && world.nextTimer > world.completeAnimationTime - 0.1f
                )
                        || world.playState == World.WORLD_PLAYING_TIMEOUT) {

            state = THINKSTAGE_PLAYING_COMPLETE;
            completeActionAdded = false;
            completeTime = 0;
        } else {
            foodIndex = newFoodIndex;
        }
    }

    /**
     * Ignores its arguments and uses fixed coordinates: the box at (574, 191), sized 185 by 250.
     * The small bar image is 10 units to its right at (769, 201), and the customer bar is inset by
     * (8.5, 7.3) to (777.5, 208.3).
     */
    protected void setPoisition(float stageW, float stageH) {

        thinkBoxX = 800 - 226;
        thinkBoxY = 191 ;
        thinkBoxSizeX = 185;
        thinkBoxSizeY = 250;

        thinkBox.setBounds(thinkBoxX, thinkBoxY, thinkBoxSizeX, thinkBoxSizeY);
        thinkBox.setOrigin(thinkBoxSizeX/2,thinkBoxSizeY/2);

        progressBar.setPosition(thinkBoxX + thinkBoxSizeX + 10, thinkBoxY + 10);

        customerProgressBar.setPosition(progressBar.getX() + 8.5f, progressBar.getY() + 7.3f);
    }

    /**
     * Toggles a mark only when its visibility differs from the current state. Sushi are paired by
     * index with world.sushiList, and a sushi is marked once it reports finishMaking.
     */
    void stepBox() {
        if (world.playState == World.WORLD_PLAYING_GENERAL ||  world.playState == World.WORLD_PLAYING_COMPLETE) {
            for (int i = 0; i < sushiNum; i++) {
                if (((Sushi) world.sushiList.get(i)).finishMaking() && !sushiCheckMark[i].isVisible()) {
                    sushiCheckMark[i].setVisible(true);
                } else if (!((Sushi) world.sushiList.get(i)).finishMaking() && sushiCheckMark[i].isVisible()) {
                    sushiCheckMark[i].setVisible(false);
                }
            }

            for (int i = 0; i < drinkNum; i++) {
                // A drink is marked once world.drinkSet no longer holds its Food, and unmarked
                // again if that Food reappears there.
                if (!world.drinkSet.containsValue(drinkImages[i].food) && !drinkCheckMark[i].isVisible()) {
                    drinkCheckMark[i].setVisible(true);
                } else if (world.drinkSet.containsValue(drinkImages[i].food) && drinkCheckMark[i].isVisible()) {
                    drinkCheckMark[i].setVisible(false);
                }
            }
        }
    }

    /**
     * newFoodIndex is read before dispatch, so both states see the current world index.
     * completeTime grows only while in the complete state.
     */
    @Override
    public void update(float delta) {
        newFoodIndex = world.foodIndex;

        switch (state) {
            case THINKSTAGE_PLAYING_GENEAL:
                presentGenrate();
                break;
            case THINKSTAGE_PLAYING_COMPLETE:
                completeTime += delta;
                presentComplete();
                break;
            default:
                break;
        }
    }

}
