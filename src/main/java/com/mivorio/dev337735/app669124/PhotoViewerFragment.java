/*
 * Builds one pager page entirely from its arguments bundle: asset path, title, caption and whether
 * the caption is shown. The photo comes from the shared ImageCache, or from a ThumbnailLoadTask
 * when it is not cached yet. setCaptionState writes the new state back into the arguments first,
 * so a page whose view is rebuilt later shows the caption as last set. When a view exists, it also
 * shows or hides the caption, with or without a fade.
 */
package com.mivorio.dev337735.app669124;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One viewer page: the photo, its title and its caption, which can be hidden and shown again.
 * A long press on the photo opens the screen's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Keys of the arguments bundle, which the framework keeps when it recreates the fragment.
     */
    private static final String ARG_PATH = "asset_path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_STATE = "caption_state";

    /**
     * Held only in a field, not in the arguments, so it is null in a fragment the framework
     * recreated.
     */
    private ImageCache imageCache;
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private View captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionState, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_STATE, captionState);
        fragment.setArguments(args);
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionView = view.findViewById(R.id.caption_layout);
        // Restores the last caption state, including one set while the page had no view.
        captionView.setVisibility(args.getBoolean(ARG_CAPTION_STATE) ? View.VISIBLE : View.GONE);

        // A page restored by the pager after recreation was not handed a cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String assetPath = args.getString(ARG_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // The tag names the asset being loaded; ThumbnailLoadTask sets its image only if the
        // view's tag still matches.
        photo.setTag(assetPath);
        // A cache hit is shown at once; on a miss this sets null and the task fills the view
        // later.
        photo.setImageDrawable(imageCache.loadDrawable(assetPath, new ThumbnailLoadTask(photo, assetPath)));
        registerForContextMenu(photo);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes later setCaptionState calls update only the arguments.
        captionView = null;
    }

    /**
     * Shows or hides the caption; before the page has a view, only the state is kept.
     */
    public void setCaptionState(boolean shown, boolean animate) {
        getArguments().putBoolean(ARG_CAPTION_STATE, shown);
        if (captionView == null) {
            return;
        }
        final int visibility = shown ? View.VISIBLE : View.GONE;
        // Cancelling keeps the end action of an unfinished fade-out from hiding a caption that has
        // just been shown again.
        captionView.animate().cancel();
        if (!animate) {
            captionView.setAlpha(1f);
            captionView.setVisibility(visibility);
        } else if (shown) {
            // The caption must be visible at zero alpha before it can fade in.
            captionView.setAlpha(0f);
            captionView.setVisibility(View.VISIBLE);
            captionView.animate().alpha(1f);
        } else {
            // Copied to a local so the end action acts on this view even if captionView is cleared
            // before the fade ends.
            final View view = captionView;
            view.animate().alpha(0f).withEndAction(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(visibility);
                    // Alpha goes back to 1 so a later show without animation is fully opaque.
                    view.setAlpha(1f);
                }
            });
        }
    }
}
