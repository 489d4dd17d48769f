/*
 * Drives the goal background screen under Robolectric: each test stores one goal, starts
 * MainActivity, opens GoalBackground through the drawer's "display" entry, then taps lists and
 * toolbar actions and checks the stored goal, the files on external storage and what MainActivity
 * shows afterwards. Before each test a local ImageServer starts on a temporary folder, and
 * Constain's url and imgurl are pointed at it, so the screen's image list and image fetches go to
 * that server. The server is stopped after each test. Tests that need pictures copy a bundled
 * drawable to where the code looks, and the test itself plays DownloadManager, the picker's caller
 * or the camera.
 */
package com.ixrevel.sobertime;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.example.imagepicker.features.ImagePickerActivity;
import com.ixrevel.sobertime.Activity.GoalBackground;
import com.ixrevel.sobertime.Activity.MainActivity;
import com.ixrevel.sobertime.Adapter.FragmentAdapter;
import com.ixrevel.sobertime.Model.Addiction;
import com.ixrevel.sobertime.utils.Constain;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import imageserver.ImageServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GoalBackgroundTest extends AppTest {
    /**
     * A fresh empty folder for each test, served by ImageServer; two pictures placed in it become
     * the two grid entries that the download test waits for.
     */
    @Rule
    public TemporaryFolder serverFolder = new TemporaryFolder();
    final Context app = RuntimeEnvironment.getApplication();
    ImageServer server;
    MainActivity main;

    @Before
    public void startTheImageServer() throws IOException {
        // Port 0 lets the server take any free port, and port() reports the one it got, so the
        // URLs below can only be built once start() has returned.
        server = new ImageServer(serverFolder.getRoot(), 0).start();
        // Constain's URLs are static and read by the screen when it asks for its image list, so
        // they must be set before display() opens it.
        Constain.url = "http://127.0.0.1:" + server.port() + ImageServer.LIST_PATH;
        Constain.imgurl = "http://127.0.0.1:" + server.port() + ImageServer.IMAGE_PATH;
    }

    @After
    public void stopTheImageServer() {
        // This runs after every test, including serverDownToastsInternetNotAvailable, which
        // already stopped the server itself.
        server.stop();
    }

    /**
     * Writes a real PNG taken from the app's own drawables to the given path, creating missing
     * parent folders and replacing any file already there; the source path is relative to the
     * working directory the tests run in.
     */
    static void picture(File file) throws IOException {
        file.getParentFile().mkdirs();
        Files.copy(Paths.get("src/main/res/drawable/img1.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Folder on app-specific external storage where the screen keeps downloaded and gallery
     * backgrounds; tests compare file locations and counts against it.
     */
    File downloadImages() {
        return app.getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/DownloadImages");
    }

    /**
     * GoalBackground for the stored goal, opened from MainActivity's drawer.
     */
    GoalBackground display() {
        // One goal is enough for the screen to have something to change; the measure and start
        // date play no part here, and goals().get(0) is always this goal.
        addGoal("Smoking", Constain.TYPE_SOBRIERY_TOTALSECONDS, 0);
        main = startMain();
        // The drawer hands back the Intent MainActivity started, and open builds GoalBackground
        // from that same Intent, so the screen gets whatever MainActivity puts in it.
        return open(GoalBackground.class, drawer(main, "display"));
    }

    /**
     * Actions sit on the Toolbar's menu, so performIdentifierAction runs the same handler that
     * tapping the item would.
     */
    static Menu menu(Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * The row must already be laid out, which the idle() after setup and after page changes
     * provides; otherwise findViewHolderForAdapterPosition returns null and the click throws.
     */
    static void tap(Activity activity, int list, int position) {
        ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    @Test
    public void pickABundledBackground() {
        GoalBackground screen = display();

        // Position 2 of the bundled list corresponds to Constain.bgimage[2], stored in its string
        // form with image type 0.
        tap(screen, R.id.drawableview, 2);
        // Selecting writes the choice to the database and finishes the screen.
        menu(screen).performIdentifierAction(R.id.select, 0);

        Addiction goal = goals().get(0);
        assertEquals(String.valueOf(Constain.bgimage[2]), goal.getImgpath());
        assertEquals(0, goal.getImgtype());
        assertTrue(screen.isFinishing());
        // MainActivity's page fragment receives its goal as the "addictionData" parcelable
        // argument, so the first page carrying the new path shows the pages were rebuilt from the
        // database on resume.
        backToMain();
        FragmentAdapter pages = (FragmentAdapter) ((ViewPager) main.findViewById(R.id.page)).getAdapter();
        Addiction shown = pages.getFragment(0).getArguments().getParcelable("addictionData");
        assertEquals(goal.getImgpath(), shown.getImgpath());
    }

    @Test
    public void useThenDeleteADownloadedBackground() throws IOException {
        // The file is in place before the screen opens, so it is listed in downloadview from the
        // start.
        File image = new File(downloadImages(), "sea.png");
        picture(image);
        GoalBackground screen = display();
        // Delete stays hidden until a downloaded row is tapped.
        assertFalse(menu(screen).findItem(R.id.delete).isVisible());

        tap(screen, R.id.downloadview, 0);
        assertTrue(menu(screen).findItem(R.id.delete).isVisible());
        menu(screen).performIdentifierAction(R.id.select, 0);
        // A downloaded background is stored by its full file path with image type 1.
        assertEquals(image.getPath(), goals().get(0).getImgpath());
        assertEquals(1, goals().get(0).getImgtype());

        // Delete asks for confirmation first; only the positive button removes both the file and
        // its row.
        menu(screen).performIdentifierAction(R.id.delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(image.exists());
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.downloadview)).getAdapter().getItemCount());
    }

    @Test
    public void chooseAnIconAndTheBrightness() {
        GoalBackground screen = display();
        ((ViewPager) screen.findViewById(R.id.page)).setCurrentItem(1);
        idle();

        tap(screen, R.id.rvIcons, 3);
        ((SeekBar) screen.findViewById(R.id.seekbar)).setProgress(0);
        assertEquals(Color.BLACK, ((PorterDuffColorFilter) ((ImageView) screen.findViewById(R.id.bgview)).getColorFilter()).getColor());
        ((SeekBar) screen.findViewById(R.id.seekbar)).setProgress(70);
        // Only the value at the moment of selecting counts: 70 lands in the shared "brightness"
        // preference, not in the goal, while the icon goes into the goal.
        menu(screen).performIdentifierAction(R.id.select, 0);

        assertEquals((int) Constain.getIcon().get(3), goals().get(0).getIcon());
        assertEquals(70, PreferenceManager.getDefaultSharedPreferences(app).getInt("brightness", 0));
        // Constain.setBrightness(70) builds a filter that compares equal to the one on the view,
        // so the same call also checks MainActivity's image after it resumes.
        assertEquals(Constain.setBrightness(70), ((ImageView) screen.findViewById(R.id.bgview)).getColorFilter());
        backToMain();
        assertEquals(Constain.setBrightness(70), ((ImageView) main.findViewById(R.id.imagefragement)).getColorFilter());
    }

    /**
     * The test plays DownloadManager's part: it fetches the file that the request names and sends
     * the completion broadcast.
     */
    @Test
    public void downloadABackgroundFromTheImageServer() throws Exception {
        // The list request runs off the main thread, hence the idleUntil on the grid's count.
        picture(new File(serverFolder.getRoot(), "beach.png"));
        picture(new File(serverFolder.getRoot(), "hills.jpg"));
        GoalBackground screen = display();
        final RecyclerView grid = screen.findViewById(R.id.ls1);
        idleUntil(() -> grid.getAdapter().getItemCount() == 2);

        // Tapping a grid entry enqueues one DownloadManager request; the test then reads its "uri"
        // and "local_uri" columns to do the fetch.
        tap(screen, R.id.ls1, 0);
        final DownloadManager downloads = app.getSystemService(DownloadManager.class);
        idleUntil(() -> downloads.query(new DownloadManager.Query()).getCount() == 1);
        Cursor request = downloads.query(new DownloadManager.Query());
        request.moveToFirst();
        // local_uri is a file URI, and its path is where the screen expects the finished file,
        // checked below to be inside the download folder.
        File file = new File(Uri.parse(request.getString(request.getColumnIndex("local_uri"))).getPath());
        try (InputStream in = new URL(request.getString(request.getColumnIndex("uri"))).openStream()) {
            Files.copy(in, file.toPath());
        }
        // The completion broadcast carrying the request's id is what makes the screen list the new
        // file and post notification 455.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, request.getLong(request.getColumnIndex("_id"))));
        idle();

        assertEquals(downloadImages(), file.getParentFile());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.downloadview)).getAdapter().getItemCount());
        assertEquals("Image Successfully Downloaded", shadowOf(shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(455)).getContentText());
    }

    @Test
    public void serverDownToastsInternetNotAvailable() throws Exception {
        // With nothing listening on the port, the list request fails, and the screen's toast
        // arrives on the main looper only after the background call returns, so the test polls for
        // it.
        server.stop();

        display();

        idleUntil(() -> "Internet not available".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * The gallery action starts the picker for a result; peek leaves that Intent queued so that
     * returnTo can take it again with getNextStartedActivityForResult.
     */
    ImagePickerActivity openPicker(GoalBackground screen) {
        menu(screen).performIdentifierAction(R.id.gallery, 0);
        return open(ImagePickerActivity.class, shadowOf(screen).peekNextStartedActivityForResult().intent);
    }

    /**
     * Folders and images are both File items in the grid, so one call opens a folder and the next
     * picks a picture inside it; a name not listed at the current level fails the test.
     */
    static void pick(ImagePickerActivity picker, String name) {
        GridView grid = picker.findViewById(R.id.ef_grid);
        for (int i = 0; i < grid.getCount(); i++) {
            if (((File) grid.getItemAtPosition(i)).getName().equals(name)) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /**
     * Passes the picker's result code and Intent to GoalBackground as onActivityResult would get
     * them; the picker must already be finishing after a pick, or its result is not set.
     */
    void returnTo(GoalBackground screen, ImagePickerActivity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void pickABackgroundFromTheDevice() throws IOException {
        // The picker browses external storage, so the picture goes into a folder there.
        picture(new File(Environment.getExternalStorageDirectory(), "Holiday/beach.png"));
        GoalBackground screen = display();
        ImagePickerActivity picker = openPicker(screen);

        pick(picker, "Holiday");
        pick(picker, "beach.png");
        returnTo(screen, picker);

        // The picked picture is copied into the download folder exactly once, under a
        // GalleryImage_ name made of digits with a .jpg extension.
        assertEquals(1, downloadImages().list((dir, name) -> name.matches("GalleryImage_\\d+\\.jpg")).length);
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.downloadview)).getAdapter().getItemCount());
    }

    /**
     * The test plays the camera app's part: it writes the photo where the request asks.
     */
    @Test
    public void aPhotoFromTheCameraIsListedToBePicked() throws IOException {
        GoalBackground screen = display();
        ImagePickerActivity picker = openPicker(screen);

        // The picker's first menu item starts the camera for a result.
        menu(picker).performIdentifierAction(menu(picker).getItem(0).getItemId(), 0);
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // EXTRA_OUTPUT is the content Uri at which the picker wants the photo, so writing through
        // the content resolver puts the bytes there.
        try (OutputStream out = app.getContentResolver().openOutputStream((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(Files.readAllBytes(Paths.get("src/main/res/drawable/img2.png")));
        }
        // RESULT_OK with no data Intent is how a camera reports a photo written to EXTRA_OUTPUT;
        // the picker stays open and lists it.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        assertFalse(picker.isFinishing());

        GridView grid = picker.findViewById(R.id.ef_grid);
        // The new photo comes first in the grid, inside the Camera folder on external storage.
        File photo = (File) grid.getItemAtPosition(0);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Camera"), photo.getParentFile());
        pick(picker, photo.getName());
        returnTo(screen, picker);

        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.downloadview)).getAdapter().getItemCount());
    }
}
