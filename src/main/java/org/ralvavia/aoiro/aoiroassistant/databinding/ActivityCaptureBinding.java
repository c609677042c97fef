/*
 * Gives the capture screen typed, non-null references to its import button, shutter button and
 * camera PreviewView. Both inflate overloads build the activity_capture view tree and hand its
 * root to bind, which looks up the three views by id in that order and only then constructs the
 * holder. The first view not found ends the lookup with a NullPointerException naming its
 * resource. getRoot returns the FrameLayout root for the caller to install.
 */
package org.ralvavia.aoiro.aoiroassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.ralvavia.aoiro.aoiroassistant.R;

public final class ActivityCaptureBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button btnImportScreenshot;

    @NonNull
    public final Button btnShutter;

    @NonNull
    public final PreviewView previewView;

    private ActivityCaptureBinding(@NonNull FrameLayout rootView, @NonNull Button btnImportScreenshot,
            @NonNull Button btnShutter, @NonNull PreviewView previewView) {
        this.rootView = rootView;
        this.btnImportScreenshot = btnImportScreenshot;
        this.btnShutter = btnShutter;
        this.previewView = previewView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCaptureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against the parent but with attach false lets the parent turn the root's
        // layout_ attributes into layout params, while adding it is left to the step below.
        View root = inflater.inflate(R.layout.activity_capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCaptureBinding bind(@NonNull View rootView) {
        int id;
        // Each null lookup breaks out of this labeled block with id still holding the view that
        // was not found, so the code after the block can name it in the exception.
        missingId:
        {
            id = R.id.btnImportScreenshot;
            Button btnImportScreenshot = ViewBindings.findChildViewById(rootView, id);
            if (btnImportScreenshot == null) {
                break missingId;
            }

            id = R.id.btnShutter;
            Button btnShutter = ViewBindings.findChildViewById(rootView, id);
            if (btnShutter == null) {
                break missingId;
            }

            id = R.id.previewView;
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded; the cast requires the layout's root
            // to be a FrameLayout.
            return new ActivityCaptureBinding((FrameLayout) rootView, btnImportScreenshot, btnShutter, previewView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
