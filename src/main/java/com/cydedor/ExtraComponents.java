/*
 * Builds Android switches and spinning progress bars at runtime and adds each one, sized to its
 * content, to the view of a given HorizontalArrangement. Each view gets a caller-chosen id. The
 * Toggle, EnableToggle, DisableToggle and ChangeToggleColour blocks find a switch again by that id
 * through the activity's findViewById, so the switch must be created first. Every checked-state
 * change of a created switch is passed back to the blocks as a ToggleClicked event carrying the
 * new state and the id.
 */
package com.cydedor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.HorizontalArrangement;

@DesignerComponent(version = 1, description = "An extension which adds more components than those in the designer palette. Made by Sam Example", category = ComponentCategory.EXTENSION, nonVisible = true, iconName = "http://icons.example/uploads/extra.png")
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.WRITE_EXTERNAL_STORAGE, android.permission.READ_EXTERNAL_STORAGE")
public final class ExtraComponents extends AndroidNonvisibleComponent implements Component {
    private static final String LOG_TAG = "ExtraComponents";
    private final Activity activity;
    private final Handler handler;
    private ComponentContainer container;
    /**
     * Holds only the switch from the latest CreateToggle call, since each call overwrites it.
     * Earlier switches are reached by id instead.
     */
    public Switch toggle;
    private Boolean theme;
    private Context context;

    /**
     * Passing the form to the superclass ties this component to the screen that owns the
     * container.
     */
    public ExtraComponents(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        this.context = container.$context();
        this.activity = container.$context();
        this.handler = new Handler();
    }

    @SimpleFunction(description = "Creates a toggle button")
    public void CreateToggle(String thumbColour, String trackColour, final int id, HorizontalArrangement horizontalArrangement) {
        toggle = new Switch(activity);
        // This id is the only handle the other blocks use. If two views share an id, findViewById
        // returns whichever it finds first.
        toggle.setId(id);
        // an empty thumb colour keeps the default switch colours
        if (!"".equals(thumbColour)) {
            // MULTIPLY keeps the drawable's shading and tints it, e.g. "#FF0000" makes the thumb
            // red. Color.parseColor throws IllegalArgumentException on an unknown colour, and an
            // empty track colour keeps the default track.
            toggle.getThumbDrawable().setColorFilter(Color.parseColor(thumbColour), PorterDuff.Mode.MULTIPLY);
            if (!"".equals(trackColour)) toggle.getTrackDrawable().setColorFilter(Color.parseColor(trackColour), PorterDuff.Mode.MULTIPLY);
        }
        // The listener fires on user taps and also on programmatic changes, so calling Toggle on
        // this switch raises ToggleClicked too.
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both branches pass isChecked straight through with the captured id. For example,
                // switching on the switch with id 5 gives ToggleClicked(true, 5).
                if (isChecked) {
                    ToggleClicked(true, id);
                } else {
                    ToggleClicked(false, id);
                }
            }
        });
        RelativeLayout.LayoutParams tpr = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tpr.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The arrangement's view is cast to ViewGroup so children can be added. Each call appends
        // another view after any existing ones.
        ViewGroup ha = (ViewGroup) horizontalArrangement.getView();
        ha.addView(toggle, tpr);
    }


    @SimpleEvent(description = "")
    public void ToggleClicked(boolean switchedOn, int id) {
        // call the event
        EventDispatcher.dispatchEvent(this, "ToggleClicked", switchedOn, id);
    }

    @SimpleFunction(description = "Toggles the specified switch.")
    public void Toggle(int id) {
        // The lookup covers the activity's whole view hierarchy. The cast throws
        // ClassCastException if the id belongs to another kind of view, such as a progress bar
        // created with the same id.
        Switch Switcher = (Switch) activity.findViewById(id);
        Switcher.toggle();
    }

    @SimpleFunction(description = "Enables the specified toggle button.")
    public void EnableToggle(int id) {
        Switch Switcher = (Switch) activity.findViewById(id);
        Switcher.setEnabled(true);
    }

    @SimpleFunction(description = "Disabled the specified toggle button.")
    public void DisableToggle(int id) {
        Switch Switcher = (Switch) activity.findViewById(id);
        Switcher.setEnabled(false);
    }

    @SimpleFunction(description = "Changes the colour of the specified switch.")
    public void ChangeToggleColour(String thumbColour, String trackColour, int id) {
        Switch Switcher = (Switch) activity.findViewById(id);
        // Unlike CreateToggle, both colours are always applied here. An empty string therefore
        // reaches Color.parseColor and throws.
        Switcher.getThumbDrawable().setColorFilter(Color.parseColor(thumbColour), PorterDuff.Mode.MULTIPLY);
        Switcher.getTrackDrawable().setColorFilter(Color.parseColor(trackColour), PorterDuff.Mode.MULTIPLY);
    }

    @SimpleFunction(description = "Creates a spinning progressbar on the screen.")
    public void CreateIndeterminateProgress(String colour, int id, HorizontalArrangement horizontalArrangement) {
        ProgressBar progress = new ProgressBar(activity);
        progress.setId(id);
        // Indeterminate mode makes the bar spin continuously without any progress value being set.
        progress.setIndeterminate(true);
        // The colour is required. An empty or unknown string makes Color.parseColor throw before
        // the bar is added to the arrangement.
        progress.getIndeterminateDrawable().setColorFilter(Color.parseColor(colour), PorterDuff.Mode.MULTIPLY );
        RelativeLayout.LayoutParams ppr = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ppr.addRule(RelativeLayout.CENTER_IN_PARENT);
        ViewGroup ha = (ViewGroup) horizontalArrangement.getView();
        ha.addView(progress, ppr);
    }
}
