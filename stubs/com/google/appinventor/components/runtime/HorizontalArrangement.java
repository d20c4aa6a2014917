// Stand-in for App Inventor.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

public class HorizontalArrangement {
  private final LinearLayout view;

  public HorizontalArrangement(ComponentContainer container) {
    view = new LinearLayout(container.$context());
    // Unlike App Inventor, where the arrangement is added through the container's $add, this stub
    // puts the layout straight onto the screen with addContentView, sized to wrap its content.
    container.$form().addContentView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  public View getView() {
    return view;
  }
}
