// Stand-in for App Inventor.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** The screen, its own container. */
public class Form extends Activity implements ComponentContainer {
  public Activity $context() {
    return this;
  }

  public Form $form() {
    return this;
  }

  /** The app's event handler: a screen subclass handles the events it wants. */
  public void dispatchEvent(Component component, String eventName, Object... args) {
  }
}
