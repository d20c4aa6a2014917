/*
 * Builds a screen whose onCreate drives ExtraComponents through a fixed script: two switches in
 * one arrangement, flips, disable and re-enable, a recolour, then a spinner. Every event the
 * extension dispatches is printed as its name and argument list. The single test only launches the
 * activity, so the script runs and its output can be read.
 */
package com.cydedor;

import android.os.Bundle;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The example: a screen using the blocks as App Inventor builds it, launched by Robolectric. */
@RunWith(RobolectricTestRunner.class)
public class Example {
  public static class Screen1 extends Form {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      HorizontalArrangement arrangement = new HorizontalArrangement(this);
      ExtraComponents extra = new ExtraComponents(this);
      extra.CreateToggle("#FF0000", "#0000FF", 1, arrangement);
      // Empty colour strings are accepted, giving a switch with no colour of its own.
      extra.CreateToggle("", "", 2, arrangement);
      extra.Toggle(1);
      // Switch 2 is disabled and then enabled again before the flip, so it ends enabled and
      // checked.
      extra.DisableToggle(2);
      extra.EnableToggle(2);
      extra.Toggle(2);
      extra.ChangeToggleColour("#00FF00", "#FFFF00", 1);
      extra.Toggle(1);
      extra.CreateIndeterminateProgress("#FF00FF", 3, arrangement);
    }

    @Override
    public void dispatchEvent(Component component, String eventName, Object... args) {
      System.out.println(eventName + " " + Arrays.toString(args));
    }
  }

  @Test
  public void start() {
    // setup() takes the activity through its creation lifecycle, which is what runs onCreate.
    Robolectric.buildActivity(Screen1.class).setup();
  }
}
