/*
 * Lets the user pick a photo from an image grid, take one with the camera or choose one through
 * the system content picker. onCreate builds the album list, a three-column grid and both result
 * launchers, then starts a single-thread background job with a main-looper handler.
 * GalleryTouchListener reads each tap's adapter position: the first two cells start the camera or
 * the picker, and later cells hand an image URI to handleImageSelected. handleImageSelected checks
 * a counter and the subscription status to choose between a background task and returning the URI
 * to the caller. The camera URI is saved and restored so the activity can be recreated.
 */
package com.talrovan.magiceraser.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.aigenerate.adapters.AlbumAdapter;
import adapters.ImageAdapter;
import app.ai.BillingManager;
import app.callbacks.BackgroundTask;
import app.callbacks.ClickRouter;
import app.callbacks.ItemClickListener;
import app.callbacks.ThemedActivity;
import app.compat.DelegatingCallback;
import app.dialog.ActionRunnable;
import app.fonts.DefaultCounter;
import models.ImageItem;
import util.Toaster;
import heartbeat.CallbackAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import v89.talrovan.magiceraser.R;

public class GalleryActivity extends ThemedActivity {

    public static final int DEFAULT_INDEX = 0;

    public ListView albumsListView;
    public AlbumAdapter albumAdapter;
    /**
     * Starts empty and is handed to AlbumAdapter in onCreate, which fills the albums ListView.
     */
    public ArrayList albumItems;
    public TextView albumLabel;
    public ImageView arrowIcon;
    public RecyclerView galleryView;
    public GridLayoutManager gridLayoutManager;
    public ImageAdapter imageAdapter;
    /**
     * Backs ImageAdapter. Grid position p (p ≥ 2) maps to index p − 2 here, because the first two
     * grid cells are the camera and picker entries.
     */
    public ArrayList imageItems;
    /**
     * Content URI of the temp file the camera app writes into. It is stored under the "image_uri"
     * key in onSaveInstanceState.
     */
    public Uri cameraUri;
    public long timestamp;
    /**
     * Both launchers are registered in onCreate, because the Activity Result API requires
     * registration before the activity reaches STARTED.
     */
    public androidx.activity.result.ActivityResultLauncher<Intent> cameraLauncher;
    public androidx.activity.result.ActivityResultLauncher<String> pickImageLauncher;


    /**
     * Routes grid taps by adapter position. It never consumes an event, so scrolling and the
     * children's own touch handling keep working.
     */
    public static final class GalleryTouchListener implements RecyclerView.OnItemTouchListener {

        public final GalleryActivity activity;
        public final GestureDetector detector;
        public final ItemClickCallback callback;

        @Override
        public final void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        }

        @Override
        public final void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * The context must be a GalleryActivity, or the cast below throws ClassCastException.
         */
        public GalleryTouchListener(
                Context context,
                RecyclerView recyclerView,
                ItemClickCallback itemClickCallback) {
            this.callback = itemClickCallback;
            this.activity = (GalleryActivity) context;
            this.detector =
                    new GestureDetector(
                            context, new RecyclerLongPressListener(recyclerView, itemClickCallback));
        }

        @Override
        public final boolean onInterceptTouchEvent(
                RecyclerView recyclerView, MotionEvent motionEvent) {
            View child =
                    recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // Acts only when a child is under the touch, a callback is set and the gesture
            // detector reports the event as handled.
            if (child != null && this.callback != null && this.detector.onTouchEvent(motionEvent)) {
                int position = recyclerView.getChildAdapterPosition(child);
                // Position 0 is the camera entry. The camera is needed as a device feature, and an
                // app must resolve the capture intent. Otherwise a toast explains which of the two
                // is missing.
                if (position == 0) {
                    int messageId;
                    if (this.activity
                            .getPackageManager()
                            .hasSystemFeature("android.hardware.camera.any")) {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                        if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                            try {
                                // Creates a uniquely named file in the cache directory, starting
                                // with "image" and ending with ".jpg".
                                File tempFile =
                                        File.createTempFile(
                                                "image", ".jpg", this.activity.getCacheDir());
                                // getUriForFile throws IllegalArgumentException if this authority
                                // has no configured FileProvider path covering the cache
                                // directory.
                                Uri uri = FileProvider.getUriForFile(
                                        this.activity,
                                        "com.talrovan.magiceraser.fileprovider",
                                        tempFile);
                                Objects.requireNonNull(uri);
                                this.activity.cameraUri = uri;
                                // "output" is the standard capture extra. It tells the camera app
                                // to write the full image to this URI rather than return a
                                // thumbnail.
                                intent.putExtra("output", uri);
                                this.activity.cameraLauncher.launch(intent);
                                return false;
                            } catch (IOException e) {
                                // A failed temp file creation is told by a toast.
                                Toaster.showToast(R.string.something_went_wrong);
                                // A failed temp file creation ends the tap without launching
                                // anything.
                                return false;
                            }

                        } else {
                            messageId = R.string.no_camera_application_installed;
                        }
                    } else {
                        messageId = R.string.device_no_camera;
                    }
                    // Reached only when the camera launch was not attempted, with the message
                    // chosen above.
                    Toaster.showToast(messageId);
                } else if (position == 1) {
                    // Position 1 opens the system content picker, limited to image MIME types.
                    this.activity.pickImageLauncher.launch("image/*");
                } else if (position > 1) {
                    // Example: position 4 selects imageItems.get(2), the third loaded image.
                    this.activity.handleImageSelected(
                            ((ImageItem) this.activity.imageItems.get(position - 2)).uri);
                }
            }
            return false;
        }
    }

    /**
     * Has no methods. An anonymous instance is passed only so the callback null check in
     * onInterceptTouchEvent passes.
     */
    public interface ItemClickCallback {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_gallery);
        setSupportActionBar((Toolbar) findViewById(R.id.tt_action_bar));
        // The close icon is tinted with the text colour and used as the up indicator, so pressing
        // it goes through onOptionsItemSelected.
        Drawable closeIcon = getDrawable(R.drawable.ic_close);
        closeIcon.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(closeIcon);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.albumsListView = (ListView) findViewById(R.id.lv_albums);
        this.albumLabel = (TextView) findViewById(R.id.tv_album);
        this.arrowIcon = (ImageView) findViewById(R.id.iv_arrow);
        this.galleryView = (RecyclerView) findViewById(R.id.rv_gallery);
        this.cameraLauncher =
                registerForActivityResult(
                        new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(),
                        new DelegatingCallback(this, 5));
        this.pickImageLauncher =
                registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.GetContent(),
                        new CallbackAdapter(this, 7));
        this.albumItems = new ArrayList<>();
        this.albumAdapter = new AlbumAdapter(this.albumItems);
        this.albumsListView.setAdapter(this.albumAdapter);
        this.albumsListView.setOnItemClickListener(new ItemClickListener(this, 0));
        this.albumLabel.setOnClickListener(new ClickRouter(this, 1));
        this.imageItems = new ArrayList();
        // Three columns per row.
        this.gridLayoutManager = new GridLayoutManager(this, 3);
        this.imageAdapter =
                new ImageAdapter(this.imageItems, com.bumptech.glide.Glide.with(this));
        this.galleryView.setLayoutManager(this.gridLayoutManager);
        this.galleryView.setAdapter(this.imageAdapter);
        // A vertical and a horizontal decoration use the same drawable, which draws lines between
        // the rows and between the columns of the grid.
        DividerItemDecoration rowDivider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable rowDividerDrawable = getDrawable(R.drawable.list_item_divider);
        // A missing divider drawable aborts onCreate with an exception instead of a silent null.
        if (rowDividerDrawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        } else {
            rowDivider.setDrawable(rowDividerDrawable);
            this.galleryView.addItemDecoration(rowDivider);
            DividerItemDecoration columnDivider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
            Drawable columnDividerDrawable = getDrawable(R.drawable.list_item_divider);
            if (columnDividerDrawable == null) {
                throw new IllegalArgumentException("Drawable cannot be null.");
            } else {
                columnDivider.setDrawable(columnDividerDrawable);
                this.galleryView.addItemDecoration(columnDivider);
                RecyclerView recyclerView = this.galleryView;
                recyclerView.addOnItemTouchListener(new GalleryTouchListener(this, recyclerView, new ItemClickCallback() {
                }));
                // The job runs off the main thread and gets a main-looper handler to post back to
                // the UI. Calling shutdown right after execute lets the queued job finish, then
                // lets the thread end.
                ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                Handler handler = new Handler(Looper.getMainLooper());
                newSingleThreadExecutor.execute(new ActionRunnable(4, this, handler));
                newSingleThreadExecutor.shutdown();
            }
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up/close item is handled here. Finishing without setResult leaves the caller
        // with RESULT_CANCELED.
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }


    /**
     * Called for any grid cell at position 2 or higher. It either returns the URI to the caller or
     * hands it to a background task.
     */
    public final void handleImageSelected(Uri uri) {

        String value = BillingManager.getInstance().subscriptionStatus.getValue();
        // A status that is null or any other string counts as subscribed.
        boolean hasNoSubscription =
                "no_subscription".equals(value)
                        || "unknown_subscription".equals(value);

        // Users without a subscription go through the background task when the counter is 2
        boolean flag = DefaultCounter.getInstance().value == 2 && hasNoSubscription;
        if (flag) {

            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Handler handler = new Handler(Looper.getMainLooper());
            newSingleThreadExecutor.execute(new BackgroundTask(this, uri, handler, 0));
            newSingleThreadExecutor.shutdown();
        } else {
            Intent intent = new Intent();
            intent.putExtra("data", uri);
            // -1 is RESULT_OK. The URI travels under the "data" extra.
            setResult(-1, intent);
            finish();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // A missing key yields null, which leaves cameraUri unset as on a fresh start.
        this.cameraUri = (Uri) bundle.getParcelable("image_uri");
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putParcelable("image_uri", this.cameraUri);
    }
}
