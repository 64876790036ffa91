/*
 * A FloatingActionButton whose hide and show slide it vertically instead of running the superclass
 * behaviour. hide moves it 300 pixels down over 200 ms and leaves its visibility unchanged, while
 * show makes a GONE button visible and slides it back to zero offset.
 */
package com.jalnotor.baseball.android.next.views;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.View;

public class FabulousFab extends FloatingActionButton {
  private boolean hidden = false;

  public FabulousFab(Context context) {
    super(context);
  }

  public FabulousFab(Context context,
                     AttributeSet attrs) {
    super(context, attrs);
  }

  public FabulousFab(Context context,
                     AttributeSet attrs,
                     int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void hide() {
    hidden = true;
    animate().setDuration(200).translationY(300);
  }

  @Override
  public void show() {
    if (getVisibility() == View.GONE) {
      setVisibility(View.VISIBLE);
    }

    hidden = false;
    animate().setDuration(200).translationY(0);
  }
}
