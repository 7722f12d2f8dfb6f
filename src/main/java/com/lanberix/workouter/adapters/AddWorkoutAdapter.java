/*
 * Backs a ListView of workout programs that can still be added, each row a card with the program's
 * name, picture and description that expands into a level picker and an add button. getView binds
 * each row and attaches listeners, OnClickL expands or collapses a card through showCard or
 * hideCard, OnSelectLevelListener steps the level and OnActivateListener saves the program to the
 * database and removes the row. Expanded state per position lives in map, while levels,
 * levelSelection and time are single adapter-wide values shared by whichever card was opened last.
 */
package com.lanberix.workouter.adapters;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.lanberix.coach.AddWorkoutActivity;
import com.lanberix.coach.api.Constants;
import com.lanberix.my_coach.lib.R;
import com.lanberix.mycoach.app.MyCoachApp;
import com.lanberix.workouter.database.Program;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AddWorkoutAdapter extends BaseAdapter {
    public static Map<String, ViewHolder> holdersMap = new HashMap<String, ViewHolder>();
    /**
     * Expanded flag per list position; a position with no entry counts as collapsed, because reads
     * catch the exception from unboxing a null.
     */
    public HashMap<Integer, Boolean> map = new HashMap<Integer, Boolean>();
    public ArrayList<Program> programs;
    /**
     * Row dimensions in pixels, passed in by the caller; every size set in showCard and the hide
     * methods is derived from these two values.
     */
    int rowWidth;
    int rowHeight;
    Constants constants;
    Context context;
    /**
     * Index into levels for the card currently open; reset to 0 each time a card is opened or
     * closed and read when the program is added.
     */
    int levelSelection = 0;
    String[] levels;
    /**
     * Holds an offset in seconds set by getActualLevels, and is then overwritten with the start
     * time computed when a program is added.
     */
    long time = 0;
    Dialog dialog;

    public AddWorkoutAdapter(Context context,
                             ArrayList<Program> programs,
                             int width,
                             int height) {
        this.context = context;
        this.programs = programs;
        constants = new Constants();
        rowWidth = width;
        rowHeight = height;
    }

    public void removeItem(int position) {
        programs.remove(position);
        notifyDataSetChanged();
    }

    public void remove(Object object) {
        programs.remove(object);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row is built from the same card layout, so all positions report type 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Points at the holder most recently bound in getView, not at any particular row.
     */
    public static ViewHolder holder;

    public class ViewHolder {
        TextView tvName, tvInfo, tvAmount;
        ImageView iv;
        Button butAdd, butAll, butPlus, butMinus;
        RelativeLayout rlBig, rlButts, rlShadow;
    }

    /**
     * Moves the shared levelSelection one step up or down and shows the matching level name; at
     * either end of levels the index stays put and the same name is shown again.
     */
    class OnSelectLevelListener implements View.OnClickListener {
        boolean shouldIncrease = false;
        TextView tvAmount;

        public OnSelectLevelListener(boolean shouldIncrease, TextView tvAmount) {
            this.shouldIncrease = shouldIncrease;
            this.tvAmount = tvAmount;
        }

        @Override
        public void onClick(View v) {
            if (shouldIncrease) {
                // Upper bound check: with three levels, index 2 plus 1 equals the length, so the
                // index stays at 2.
                if (levelSelection + 1 != levels.length) {
                    levelSelection = levelSelection + 1;
                    tvAmount.setText(levels[levelSelection]);
                } else {
                    tvAmount.setText(levels[levelSelection]);
                }
            } else {
                if (levelSelection - 1 >= 0) {
                    levelSelection = levelSelection - 1;
                    tvAmount.setText(levels[levelSelection]);
                } else {
                    tvAmount.setText(levels[levelSelection]);
                }
            }
        }
    }

    /**
     * Adds the program at pos to the database at the chosen level and removes it from the list.
     */
    class OnActivateListener implements View.OnClickListener {
        int pos;

        public OnActivateListener(int pos) {
            this.pos = pos;
        }

        @Override
        public void onClick(View v) {
            // Current time in whole seconds; getActualLevels left an offset in time, so this turns
            // time into the current time minus that offset, e.g. 1,000,000 minus 61,200 gives
            // 938,800.
            long curTime = System.currentTimeMillis() / 1000;
            time = curTime - time;
            // The level is stored as levelSelection times 3, so the third level (index 2) is saved
            // as 6.
            Program program = new Program(programs.get(pos).getID(), programs.get(pos).getProgramName(),
                    levelSelection*3, 0, 0, time);
            MyCoachApp.db.addProgram(program);
            // Removing shifts later rows up one position, so their expanded flags no longer match
            // and are reset below.
            removeItem(pos);
            // Clears the flags for positions 0 to 7, touching only keys that already exist, so
            // every remaining card is rebound as collapsed.
            for (int i = 0; i < 8; i++) {
                if (map.containsKey(i)) {
                    map.put(i, false);
                }
            }
            FlurryAgent.logEvent("ADDED_WORKOUT "+program.getID());
        }
    }

     ProgressBar pb;

    /**
     * Shared by the card picture and the close button: opens a collapsed card when the picture is
     * tapped, or closes an open card when the close button is tapped.
     */
    class OnClickL implements View.OnClickListener {
        int position;
        RelativeLayout rl, rlButts;
        Button butAdd, butAll;
        TextView tvAmount;
        ViewHolder vh;

        public OnClickL(int position, ViewHolder vh) {
            this.position = position;
            this.vh = vh;
            tvAmount = vh.tvAmount;
            rl = vh.rlBig;
            rlButts = vh.rlButts;
            butAdd = vh.butAdd;
            butAll = vh.butAll;
        }

        @Override
        public void onClick(View v) {
            // The level list is reloaded and the picker reset to its first entry on every click,
            // before the open or closed state is checked, so the shared levels and time always
            // belong to the clicked program.
            levelSelection = 0;
            getActualLevels(programs.get(position).getID());

            tvAmount.setText(levels[0]);

            boolean isShown = false;
            // map.get returns null for a position never bound, and unboxing it throws; the catch
            // leaves isShown false for that case.
            try {
                isShown = map.get(position);
            } catch (Exception e) {
            }

            // An open card reacts only to the close button; any other view click leaves it
            // unchanged.
            if (isShown) {
                if (v.getId() == R.id.buttonAddAllW) {
                    FlurryAgent.logEvent("CLOSE_WORKOUT_FOR_ADD_IT "+
                            programs.get(position).getID());
                    hideCard(position, vh);
                    AddWorkoutActivity.enableScroll();
                    // isShown is true in this branch, so the flip always stores false.
                    if (!isShown) {
                        isShown = true;
                    } else {
                        isShown = false;
                    }
                    map.put(position, isShown);
                }
            } else {
                // Logged for any click on a collapsed card, even though only a tap on the picture
                // opens it.
                FlurryAgent.logEvent("OPEN_WORKOUT_FOR_ADD_IT "+
                        programs.get(position).getID());
                if (v.getId() == R.id.ivAddW) {
                    showCard(position, vh);
                    // Scrolls the list to this card so the expanded card comes into view.
                    AddWorkoutActivity.scrollList(position);
                    if (!isShown) {
                        isShown = true;
                    } else {
                        isShown = false;
                    }
                    map.put(position, isShown);
                }
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated only when the list has no recycled view; otherwise the holder
        // stored in the view's tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.add_card_view, parent, false);
            holder.rlButts = (RelativeLayout) convertView.findViewById(R.id.rlAddButts);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvAddWTitle);
            holder.tvInfo = (TextView) convertView.findViewById(R.id.tvAddWInfo);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tvAddWAmount);
            holder.iv = (ImageView) convertView.findViewById(R.id.ivAddW);
            holder.rlBig = (RelativeLayout) convertView.findViewById(R.id.rlAddWBig);
            holder.rlShadow = (RelativeLayout) convertView.findViewById(R.id.rlAddWShadow);
            holder.butAdd = (Button) convertView.findViewById(R.id.buttonAddW);
            holder.butAll = (Button) convertView.findViewById(R.id.buttonAddAllW);
            holder.butPlus = (Button) convertView.findViewById(R.id.buttonAddWPlus);
            holder.butMinus = (Button) convertView.findViewById(R.id.buttonAddWMinus);

            // Marks the position collapsed only when a new view is inflated; recycled views keep
            // whatever flag their position already has.
            map.put(position, false);
            holder.rlButts.setVisibility(View.GONE);
            // Both fonts are loaded from the app's assets each time a new row view is built.
            Typeface fontBase = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueBold.ttf");
            Typeface fontLight = Typeface.createFromAsset(context.getAssets(), "HelveticaNeueLight.ttf");
            holder.tvName.setTypeface(fontBase);
            holder.tvAmount.setTypeface(fontBase);
            holder.butAdd.setTypeface(fontLight);
            holder.butAll.setTypeface(fontLight);
            holder.tvInfo.setTypeface(fontLight);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        boolean isShown = false;
        try {
            isShown = map.get(position);
        } catch (Exception e) {
        }

        /**
         * Listeners
         */
        holder.iv.setOnClickListener(new OnClickL(position, holder));
        holder.butPlus.setOnClickListener(new OnSelectLevelListener(true, holder.tvAmount));
        holder.butMinus.setOnClickListener(new OnSelectLevelListener(false, holder.tvAmount));
        holder.butAdd.setOnClickListener(new OnActivateListener(position));
        holder.butAll.setOnClickListener(new OnClickL(position, holder));

        String name = null;
        int imgID = 0;
        int descriptionID = 0;
        // Maps program IDs 1 to 7 to a name string, picture and description; for any other ID name
        // stays null, imgID stays 0 and the description text is left as it was.
        switch (programs.get(position).getID()) {
            case 1:
                name = context.getResources()
                        .getString(R.string.pushUp);
                imgID = R.drawable.pushup;
                descriptionID = R.string.pushup_description_activate;
                break;
            case 2:
                name = context.getResources()
                        .getString(R.string.pushUp_back);
                imgID = R.drawable.dips;
                descriptionID = R.string.pushup_back_description_activate;
                break;
            case 3:
                name = context.getResources()
                        .getString(R.string.pullUp);
                imgID = R.drawable.pullup;
                descriptionID = R.string.pullup_description_activate;
                break;
            case 4:
                name = context.getResources()
                        .getString(R.string.press);
                imgID = R.drawable.press;
                descriptionID = R.string.press_description_activate;
                break;
            case 5:
                name = context.getResources()
                        .getString(R.string.bars);
                imgID = R.drawable.bars;
                descriptionID = R.string.bars_description_activate;
                break;
            case 6:
                name = context.getResources()
                        .getString(R.string.run);
                imgID = R.drawable.run;
                descriptionID = R.string.run_description_activate;
                break;
            case 7:
                name = context.getResources()
                        .getString(R.string.squatting);
                imgID = R.drawable.squatting;
                descriptionID = R.string.squatting_description_activate;
                break;
        }

        // set description
        if (descriptionID != 0) {
            String description = context.getResources()
                    .getString(descriptionID);
            holder.tvInfo.setText(description);
        }

        holder.tvName.setText(name);
        holder.iv.setImageDrawable(context.getResources().getDrawable(imgID));

        // Restores the card to its stored state; collapsed cards are reset without animation so
        // recycled rows don't animate while scrolling.
        if (isShown) {
            showCard(position, holder);
        } else {
            hideCardWithoutAnimation(position, holder);
        }

        // Picks the rounded-corner background: top corners for the first row when collapsed,
        // bottom corners for the last row, plain edges otherwise; an expanded first row falls
        // through to these later cases.
        if (position == 0 && !isShown) {
            holder.rlShadow.setBackgroundResource(R.drawable.coners_top);
        } else if (position == programs.size() - 1) {
            holder.rlShadow.setBackgroundResource(R.drawable.coners_bot);
        } else {
            holder.rlShadow.setBackgroundResource(R.drawable.coners_others);
        }
        return convertView;
    }

    /**
     * Expands a card: disables the list, fades the button area in and grows the card from half to
     * full height over 200 ms while enlarging it to its expanded size.
     */
    public void showCard(int position, final ViewHolder vh) {
        // The list stays disabled until hideCard's fade-out finishes, so other rows can't be used
        // while a card is open.
        AddWorkoutActivity.lv.setEnabled(false);
        vh.rlButts.setVisibility(View.VISIBLE);
        ObjectAnimator oa = ObjectAnimator.ofFloat(vh.rlBig, "scaleY", 0.5f, 1f);
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Sets the expanded-card background again once the animation ends, in addition to
                // setting it right away at the end of this method.
                vh.rlShadow.setBackgroundResource(R.drawable.coners);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        oa.setDuration(200).start();

        vh.rlButts.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                vh.rlBig.getLayoutParams();
        lp.width = (int) rowWidth;
        // The expanded card is three and a half rows tall, e.g. a row height of 100 gives 350.
        lp.height = rowHeight * 7 / 2;
        vh.rlBig.setLayoutParams(lp);

        ObjectAnimator.ofFloat(vh.rlButts, "alpha", 0f, 1f).setDuration(200).start();
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams)
                vh.rlButts.getLayoutParams();
        lp1.width = (int) rowWidth;
        // The button area gets five rows of height, e.g. 500 for a row height of 100.
        lp1.height = (int) (rowHeight * 5);
        vh.rlButts.setLayoutParams(lp1);

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams)
                vh.butAdd.getLayoutParams();
        lp2.height = (int) (rowHeight);
        vh.butAdd.setLayoutParams(lp2);

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams)
                vh.butAll.getLayoutParams();
        lp3.height = (int) (rowHeight);
        vh.butAll.setLayoutParams(lp3);

        RelativeLayout.LayoutParams lp9 = (RelativeLayout.LayoutParams)
                vh.tvInfo.getLayoutParams();
        // Pushes the description down by one row height so it sits below the top row of the card.
        lp9.topMargin = (int) (rowHeight);
        vh.tvInfo.setLayoutParams(lp9);

        // Plus and minus are square buttons sized to 3/20 of the row width with a margin of a
        // third of that, e.g. width 1080 gives 162 px buttons, 54 px margins and a text size of
        // 27.
        int width = rowWidth*3 / 20;
        int margin = width / 3;
        RelativeLayout.LayoutParams lp4 = (RelativeLayout.LayoutParams)
                vh.butPlus.getLayoutParams();
        lp4.width = width;
        lp4.height = width;
        lp4.rightMargin = margin;
        lp4.bottomMargin = margin;
        vh.butPlus.setLayoutParams(lp4);

        RelativeLayout.LayoutParams lp5 = (RelativeLayout.LayoutParams)
                vh.butMinus.getLayoutParams();
        lp5.width = width;
        lp5.height = width;
        lp5.leftMargin = margin;
        lp5.bottomMargin = margin;
        vh.butMinus.setLayoutParams(lp5);
        vh.tvAmount.setTextSize(margin/2);
        vh.rlShadow.setBackgroundResource(R.drawable.coners);
    }

    /**
     * Collapses a card with animation: the card scales to half height, is resized to a single row
     * and scales back up, while the button area fades out.
     */
    public void hideCard(int position, final ViewHolder vh) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(vh.rlBig, "scaleY", 1f, 0.5f);
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Resizing to one row happens only after the 200 ms shrink, so the content doesn't
                // jump to its small size mid-animation; the 100 ms scale back up follows.
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vh.rlBig.getLayoutParams();
                lp.width = (int) rowWidth;
                lp.height = (int) rowHeight;
                vh.rlBig.setLayoutParams(lp);
                ObjectAnimator.ofFloat(vh.rlBig, "scaleY", 0.5f, 1f).setDuration(100).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        oa.setDuration(200).start();

        ObjectAnimator oaB = ObjectAnimator.ofFloat(vh.rlButts, "alpha", 1f, 0f);
        oaB.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The button area is hidden and the list re-enabled only once the fade-out ends,
                // which undoes the disabling done in showCard.
                vh.rlButts.setVisibility(View.GONE);
                AddWorkoutActivity.lv.setEnabled(true);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        oaB.setDuration(200).start();
        // Unlike getView, the first row always gets the top-corner background here, since the card
        // is being collapsed.
        if (position == 0) {
            vh.rlShadow.setBackgroundResource(R.drawable.coners_top);
        } else if (position == programs.size() - 1) {
            vh.rlShadow.setBackgroundResource(R.drawable.coners_bot);
        } else {
            vh.rlShadow.setBackgroundResource(R.drawable.coners_others);
        }
    }

    /**
     * Immediate version of hideCard used while binding rows: re-enables the list, hides the
     * buttons and resets the card to one row with no animation.
     */
    public void hideCardWithoutAnimation(int position, final ViewHolder vh) {
        AddWorkoutActivity.lv.setEnabled(true);
        vh.rlButts.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)
                vh.rlBig.getLayoutParams();
        lp.width = (int) rowWidth;
        lp.height = (int) rowHeight;
        vh.rlBig.setLayoutParams(lp);
        if (position == 0) {
            vh.rlShadow.setBackgroundResource(R.drawable.coners_top);
        } else if (position == programs.size() - 1) {
            vh.rlShadow.setBackgroundResource(R.drawable.coners_bot);
        } else {
            vh.rlShadow.setBackgroundResource(R.drawable.coners_others);
        }
    }

    /**
     * Loads the level names for a program ID into levels and sets time to a per-program offset in
     * seconds (17 hours is 61,200, 23 hours is 82,800, 9 hours is 32,400).
     */
    public void getActualLevels(int id) {
        int levelsID = 0;
        // time is an offset in seconds, subtracted from the current time on activation
        switch (id) {
            case 1:
                levelsID = R.array.pushup_levels;
                time = 17 * 3600;
                break;
            case 2:
                levelsID = R.array.pushup_back_levels;
                time = 17 * 3600;
                break;
            case 3:
                levelsID = R.array.pullup_levels;
                time = 23 * 3600;
                break;
            case 4:
                levelsID = R.array.press_levels;
                time = 9 * 3600;
                break;
            case 5:
                levelsID = R.array.bars_levels;
                time = 17 * 3600;
                break;
            case 6:
                levelsID = R.array.run_levels;
                time = 17 * 3600;
                break;
            case 7:
                levelsID = R.array.squatting_levels;
                time = 17 * 3600;
                break;
        }

        // An unknown ID leaves both levels and time as set by the previous call.
        if (levelsID != 0) {
            levels = context.getResources().getStringArray(levelsID);
        }
    }


    @Override
    public int getCount() {
        return programs.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position at or past the end of the list instead of throwing.
        return programs.size() > position ? programs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // IDs are list positions, so they change when a row is removed.
        return position;
    }
}
