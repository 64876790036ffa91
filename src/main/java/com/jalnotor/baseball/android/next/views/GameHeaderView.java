/*
 * Shows a game's header: each team's city, score and styled logo, an inning label, and a field
 * image chosen from the home team's city. Every constructor inflates view_game_header into this
 * FrameLayout, binds its children and starts a one-time fade-in of both scores. setGameData then
 * fills the views and may be called repeatedly, animating a score only when its text changes.
 */
package com.jalnotor.baseball.android.next.views;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnotor.baseball.android.next.drawing.TeamLogoHelper;
import com.jalnotor.baseball.android.next.models.DataContainer;
import com.jalnotor.baseball.android.next.models.FootballTeam;
import com.jalnotor.football.android.next.R;

import java.util.Locale;

public class GameHeaderView extends FrameLayout {
  @BindView(R.id.homeTeamLabel)
  TextView homeTeamLabel;
  @BindView(R.id.awayTeamLabel)
  TextView awayTeamLabel;
  @BindView(R.id.homeTeamScore)
  TextView homeTeamScore;
  @BindView(R.id.awayTeamScore)
  TextView awayTeamScore;
  @BindView(R.id.homeTeamLogo)
  ImageView homeTeamLogo;
  @BindView(R.id.awayTeamLogo)
  ImageView awayTeamLogo;
  @BindView(R.id.inningLabel)
  TextView inningLabel;
  @BindView(R.id.fieldHeaderImage)
  ImageView fieldHeaderImage;

  public GameHeaderView(@NonNull Context context) {
    super(context);

    init();
  }

  public GameHeaderView(@NonNull Context context,
                        @Nullable AttributeSet attrs) {
    super(context, attrs);

    init();
  }

  public GameHeaderView(@NonNull Context context,
                        @Nullable AttributeSet attrs,
                        @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    init();
  }

  /********************
   * Drawing
   *******************/
  private void init() {
    // Passing this as the root attaches the layout's children directly. ButterKnife.bind must
    // follow so the annotated fields are set before the entrance animation touches them.
    View v = View.inflate(getContext(), R.layout.view_game_header, this);
    ButterKnife.bind(this, v);

    // Score animation
    animateEntrance(homeTeamScore);
    animateEntrance(awayTeamScore);
  }

  public void setGameData(FootballTeam homeTeam,
                          FootballTeam awayTeam,
                          int homeScore,
                          int awayScore) {
    // Team label/scores/logos
    updateTeamHeader(homeTeam, homeScore, homeTeamLabel, homeTeamScore, homeTeamLogo);
    updateTeamHeader(awayTeam, awayScore, awayTeamLabel, awayTeamScore, awayTeamLogo);

    inningLabel.setText("-");

    // The field image follows the home team's city only, so the away team never affects it.
    fieldHeaderImage.setImageResource(TeamLogoHelper.TeamLogoUtils.cityLogoResId(getContext(), homeTeam.getCity()));
  }

  private void updateTeamHeader(FootballTeam team, int calculatedScore, TextView labelView, TextView scoreView,
                                ImageView logoView) {
    labelView.setText(team.getCity());

    // Locale.US keeps the digits ASCII on every device, so the comparison below matches the text
    // this method stored on an earlier call.
    String newScoreValue = String.format(Locale.US, "%d", calculatedScore);

    boolean triggerScoreAnimation = !scoreView.getText().toString().equals(newScoreValue);

    // Score animation
    if (triggerScoreAnimation && scoreView.getText().length() > 0) {
      scoreView.setAlpha(0f);
      scoreView.setTranslationY(-16f);

      scoreView.animate()
          .setDuration(200)
          .setInterpolator(new OvershootInterpolator())
          .alpha(1f)
          .translationY(0);
    }

    scoreView.setText(newScoreValue);

    // team.getLogo() is used as an index into DataContainer's logo array, so it must lie within
    // that array's bounds.
    logoView.setImageResource(DataContainer.INSTANCE.getListTeamLogos()[team.getLogo()]);

    TeamLogoHelper.TeamLogoUtils.styleTeamLogo(logoView, team);
  }

  public void hideFieldHeader() {
    fieldHeaderImage.setVisibility(View.GONE);
  }

  /**
   * Starts the view 32 pixels up and transparent, then eases it into place over 200 ms after a 200
   * ms delay.
   */
  private void animateEntrance(View view) {
    view.setTranslationY(-32f);
    view.setAlpha(0f);

    view.animate()
        .alpha(1f)
        .translationY(0)
        .setDuration(200)
        .setStartDelay(200)
        .setInterpolator(new DecelerateInterpolator());
  }
}
