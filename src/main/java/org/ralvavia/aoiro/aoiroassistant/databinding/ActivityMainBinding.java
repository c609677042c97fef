/*
 * Binds the main screen's ConstraintLayout root to its bottom navigation bar, two floating action
 * buttons and the FrameLayout that hosts fragments. Callers either inflate activity_main or bind
 * an existing root. bind looks up the four views by id in the order listed and builds the holder
 * only when every one is present; otherwise it throws a NullPointerException with the first
 * missing view's resource name. The binding keeps no state beyond these final references, so it
 * stays valid as long as the view tree it was built from.
 */
package org.ralvavia.aoiro.aoiroassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.ralvavia.aoiro.aoiroassistant.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final BottomNavigationView bottomNav;

    @NonNull
    public final FloatingActionButton fabCapture;

    @NonNull
    public final FloatingActionButton fabExport;

    @NonNull
    public final FrameLayout fragmentContainer;

    private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull BottomNavigationView bottomNav,
            @NonNull FloatingActionButton fabCapture, @NonNull FloatingActionButton fabExport,
            @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.bottomNav = bottomNav;
        this.fabCapture = fabCapture;
        this.fabExport = fabExport;
        this.fragmentContainer = fragmentContainer;
    }

    /**
     * Returns the same root that inflate produced or that was passed to bind, typed as
     * ConstraintLayout.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the fresh root whether or not it was attached, so a layout lacking one of
        // the four views fails here before the caller gets a binding; if it was attached, the
        // parent keeps the root even then.
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.bottomNav;
            BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
            if (bottomNav == null) {
                break missingId;
            }

            id = R.id.fabCapture;
            FloatingActionButton fabCapture = ViewBindings.findChildViewById(rootView, id);
            if (fabCapture == null) {
                break missingId;
            }

            id = R.id.fabExport;
            FloatingActionButton fabExport = ViewBindings.findChildViewById(rootView, id);
            if (fabExport == null) {
                break missingId;
            }

            // fragmentContainer is checked last, so it is named in the error only when the other
            // three views exist.
            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            return new ActivityMainBinding((ConstraintLayout) rootView, bottomNav, fabCapture, fabExport,
                    fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
