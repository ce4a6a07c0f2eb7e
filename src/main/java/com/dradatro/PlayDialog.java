/*
 * Dialog fragment that puts videoName in the title view and wires two buttons: play hands
 * FinishedActivity and a view intent for videoLink to one startActivities call and then dismisses,
 * while dismiss only closes. The fields are read when the view is built and again on the tap, so
 * the caller sets them before the dialog is shown.
 */
package com.dradatro;

import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tubevideodownloaderpro.R;

/**
 * Shows a search result's name; play opens its link in a viewer with FinishedActivity beneath it,
 * so that coming back from the video lands on the finished screen.
 */
public class PlayDialog extends DialogFragment {

    String videoid;
    String videoName;
    String videoLink;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_play, container, false);
        ((TextView) rootView.findViewById(R.id.videotitle)).setText(videoName);
        rootView.findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivities(new Intent[]{
                        new Intent(getActivity(), FinishedActivity.class),
                        new Intent(Intent.ACTION_VIEW, Uri.parse(videoLink))});
                // Closing after the start means the dialog is already gone by the time the user
                // comes back from the video.
                dismiss();
            }
        });
        rootView.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return rootView;
    }
}
