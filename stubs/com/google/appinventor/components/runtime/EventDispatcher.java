// Stand-in for App Inventor.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
  /** Hands the event to the screen that the component is on. */
  public static void dispatchEvent(Component component, String eventName, Object... args) {
    ((AndroidNonvisibleComponent) component).form.dispatchEvent(component, eventName, args);
  }
}
