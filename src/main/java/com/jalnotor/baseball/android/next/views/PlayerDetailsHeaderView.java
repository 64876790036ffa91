/*
 * Inflates its own layout into itself from every constructor and binds four text fields from it
 * with ButterKnife. setPlayer then writes the player's name and a combined level-and-position
 * label.
 */
package com.jalnotor.baseball.android.next.views;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.cyengine.models.football.FootballPlayer;
import com.jalnotor.football.android.next.R;

/**
 * Header of the player details screen, showing the player's name and level/position.
 */
public class PlayerDetailsHeaderView extends FrameLayout {

    @BindView(R.id.playerName) TextView playerName;
    @BindView(R.id.playerType) TextView playerType;
    @BindView(R.id.playerTitle) TextView playerTitle;
    @BindView(R.id.playerFeaturedStats) TextView playerFeaturedStats;

    public PlayerDetailsHeaderView(@NonNull Context context) {
        super(context);
        bindViews();
    }

    public PlayerDetailsHeaderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        bindViews();
    }

    public PlayerDetailsHeaderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bindViews();
    }

    private void bindViews() {
        // Passing this as the parent attaches the layout as a child, so the returned root is this
        // view and binding against it finds the child ids.
        View root = View.inflate(getContext(), R.layout.view_player_details_header, this);
        ButterKnife.bind(this, root);

    }

    public void setPlayer(FootballPlayer player) {
        // Player status
        playerName.setText(player.getName());

        // Level and position are ints used directly as indexes into string-array resources, and a
        // value outside an array's range throws. For example, level 2 and position 0 join entries
        // [2] and [0] with one space.
        String levelAndPosition = getResources().getStringArray(R.array.player_level)[player.getPlayerLevel()] + " "
                + getResources().getStringArray(R.array.player_positions)[player.getPlayerPosition()];

        getResources().getStringArray(R.array.player_titles);

        playerType.setText(levelAndPosition);
    }
}
