/*
 * Lets the user choose a background image from three sources and shows the choice in an ImageView
 * in the host activity. The sources are bundled drawable resources, image files in the app's
 * Pictures/DownloadImages folder, and a grid of image names read as JSON from a server, which can
 * be downloaded into that folder. onCreateView must run before onActivityCreated, because the
 * second uses the arguments and view that the first stores. A broadcast receiver registered in
 * onActivityCreated and unregistered in onDestroy adds finished downloads to the downloaded list.
 * Gallery picks are copied into the same folder as JPEGs. The current choice is held in imgpath
 * and imagetype for callers to read.
 */
package com.ixrevel.sobertime.Fragement;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.imagepicker.features.ImagePicker;
import com.example.imagepicker.features.ReturnMode;
import com.example.imagepicker.model.Image;
import com.ixrevel.sobertime.Activity.EditGoalActivity;
import com.ixrevel.sobertime.Adapter.DownloadBackgroundAdapter;
import com.ixrevel.sobertime.Adapter.DrawableAdapter;
import com.ixrevel.sobertime.Adapter.JsonImage;
import com.ixrevel.sobertime.Model.Gallery_Model;
import com.ixrevel.sobertime.R;
import com.ixrevel.sobertime.utils.Constain;
import com.ixrevel.sobertime.utils.HttpHandler;
import com.ixrevel.sobertime.utils.RecyclerItemClick;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All three adapters report taps to itemClicks with a status string that names which list was
 * tapped. Selection marks live in status for drawables and in each Gallery_Model's alpha status
 * for files.
 */
public class BackgroundFragement extends Fragment implements RecyclerItemClick {
    /**
     * The map key used both when parsed server rows are stored in al and when itemClicks reads a
     * name back.
     */
    public static String img = "img_name";
    /**
     * Server image names, one single-entry map per row, keyed by img. The JsonImage adapter holds
     * this same list, so rows added here appear after notifyDataSetChanged.
     */
    ArrayList<HashMap<String, String>> al;
    ImageView bgview;
    Bitmap bitmap;
    File cDir;
    public String databaseImgPath;
    MenuItem delete;
    /**
     * Index in list_file of the last tapped downloaded image, which the delete confirmation
     * removes.
     */
    int deleteposition;
    DownloadBackgroundAdapter downloadBackgroundAdapter;
    DownloadManager downloadManager;
    RecyclerView downloadview;
    Drawable drawable;
    DrawableAdapter drawableAdapter;
    /**
     * Parallel to status: index i of status marks whether drawablelist entry i is selected, so
     * both lists must keep the same length.
     */
    ArrayList<Integer> drawablelist;
    RecyclerView drawableview;
    String filename;
    File[] files;
    View fragmentView;
    String gallerypath;
    public ArrayList<Image> images;
    public String imgpath;
    boolean isExclude;
    JsonImage jsonImage;
    ListView l;
    int len;
    /**
     * Ids of enqueued downloads that have not completed yet. Ids are added on the AsyncTask worker
     * thread in itemClicks and removed in onComplete.
     */
    ArrayList<Long> list;
    /**
     * Downloaded and gallery-copied images, shared with DownloadBackgroundAdapter; new entries go
     * in at index 0 so they show first.
     */
    public ArrayList<Gallery_Model> list_file;
    ProgressDialog mProgressDialog;
    String path;
    String privatepath;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    RecyclerView recyclerView;
    /**
     * Id of the most recent enqueue, used here only in the receiver's log line.
     */
    long refid;
    boolean returnAfterCapture;
    ArrayList<Boolean> status;
    File targetDirecotary;
    Uri uri;
    String tag = EditGoalActivity.class.getSimpleName();
    /**
     * Stays -1 until onCreateView reads the "imagetype" argument.
     */
    int imagetype = -1;
    boolean isSingleMode = true;
    String TAG = "onComplete";
    /**
     * Runs on every download-complete broadcast, including downloads this fragment did not start,
     * so it filters by the ids held in list.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 when the download id extra is absent.
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Log.i(TAG, "onReceive: " + referenceId + ":::" + refid);
            // Each download still pending in list joins the downloaded row
            if (list.contains(referenceId)) {
                DownloadManager.Query myDownloadQuery = new DownloadManager.Query();
                myDownloadQuery.setFilterById(referenceId);
                Cursor c = downloadManager.query(myDownloadQuery);
                c.moveToFirst();
                String filename = "";
                String path = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                c.close();
                if (path != null) {
                    filename = new File(Uri.parse(path).getPath()).getAbsolutePath();
                }
                if (path != null) {
                    // referenceId is a primitive long, which cannot pass as the int index, so it
                    // is boxed and ArrayList.remove(Object) removes the id by value.
                    list.remove(referenceId);
                    // The substring keeps the leading slash, so "/x/DownloadImages/a.png" gives
                    // the name "/a.png". When local_uri is null, no entry is added.
                    list_file.add(0, new Gallery_Model(filename.substring(filename.lastIndexOf("/")), filename, 0, false));
                }
                downloadBackgroundAdapter.notifyDataSetChanged();
                mProgressDialog.dismiss();
            }
            // Checked outside the contains branch, so any completion broadcast posts the
            // notification while no id from this fragment is pending.
            if (list.isEmpty()) {
                Log.e("INSIDE", "" + referenceId);
                NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getActivity()).setSmallIcon(R.mipmap.ic_launcher).setContentTitle("Sober Time").setContentText("Image Successfully Downloaded");
                ((NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE)).notify(455, mBuilder.build());
            }
        }
    };

    /**
     * Downloads the image-name list from Constain.url on a worker thread. It expects an object
     * with a "data" array whose items each carry "img_name". Each name is appended to al, and the
     * grid is refreshed on the UI thread when the task finishes.
     */
    public class FetchImageNames extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            // A null reply is treated as no connection and reported with a toast.
            String jsonStr = new HttpHandler().makeServiceCall(Constain.url);
            if (jsonStr != null) {
                try {
                    JSONArray mainArrayObj = new JSONObject(jsonStr).getJSONArray("data");
                    // Rows parsed before a JSONException stay in al. If item 3 of 5 lacks
                    // "img_name", al keeps the first three and the error toast is shown.
                    for (int i = 0; i < mainArrayObj.length(); i++) {
                        String img_name = mainArrayObj.getJSONObject(i).getString("img_name");
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put(img, img_name);
                        al.add(hashMap);
                    }
                } catch (JSONException e) {
                    Log.e(tag, "Json parsing error: " + e.getMessage());
                    // doInBackground runs off the UI thread, so the toast has to be posted with
                    // runOnUiThread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getActivity(), "Json parsing error: " + e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
            } else {
                Log.e(tag, "Couldn't get json from server.");
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity(), "Internet not available", Toast.LENGTH_LONG).show();
                    }
                });
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Runs on the UI thread after al was filled in the background, so the grid picks up
            // every parsed row.
            jsonImage.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        this.recyclerView = (RecyclerView) this.fragmentView.findViewById(R.id.ls1);
        this.downloadview = (RecyclerView) this.fragmentView.findViewById(R.id.downloadview);
        this.bgview = (ImageView) getActivity().findViewById(R.id.bgview);
        this.drawableview = (RecyclerView) this.fragmentView.findViewById(R.id.drawableview);
        this.progressBar = (ProgressBar) getActivity().findViewById(R.id.progress);
        // Both listeners return false, so Glide still sets the image or the error placeholder.
        this.progressBar.setVisibility(View.VISIBLE);
        // For TYPE_DRAWABLE, imgpath holds a resource id as a decimal string, which is parsed back
        // to an int for Glide. Any other type is loaded as a file path.
        if (this.imagetype == Constain.TYPE_DRAWABLE) {
            Glide.with(getActivity()).load(Integer.parseInt(this.imgpath)).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(this.bgview);
        } else {
            Glide.with(getActivity()).load(this.imgpath).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(this.bgview);
        }
        // The lists must exist before setUPDownloadView and setUPDrawableView, which hand these
        // same references to the adapters.
        this.list = new ArrayList<>();
        this.list_file = new ArrayList<>();
        this.al = new ArrayList<>();
        this.drawablelist = new ArrayList<>();
        this.status = new ArrayList<>();
        // Adds one false flag per bundled drawable, keeping status the same length as
        // drawablelist.
        for (int i = 0; i < Constain.bgimage.length; i++) {
            this.drawablelist.add(Constain.bgimage[i]);
            this.status.add(false);
        }
        setUPDownloadView();
        setUPDrawableView();
        // Same folder that setDestinationInExternalFilesDir in itemClicks writes to: Pictures plus
        // "/DownloadImages/" under the app's external files dir.
        this.privatepath = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/DownloadImages").getAbsolutePath();
        this.cDir = new File(this.privatepath);
        Log.d("cdir is exists", "filedirectory" + this.cDir.exists());
        if (!this.cDir.exists()) {
            this.cDir.mkdirs();
        }
        // 4 columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        this.jsonImage = new JsonImage(getActivity(), this.al, this);
        this.recyclerView.setAdapter(this.jsonImage);
        // listFiles returns null when the folder cannot be listed; len then stays 0 and the loop
        // adds nothing.
        this.files = this.cDir.listFiles();
        Log.d("filedirectory", "" + this.privatepath);
        if (this.files != null) {
            this.len = this.files.length;
        }
        // Each file goes in at index 0, so list_file ends in the reverse of listFiles order.
        // Subfolders are skipped.
        for (int i = 0; i < this.len; i++) {
            if (!this.files[i].isDirectory()) {
                Log.i("files[i]", this.files[i].getAbsolutePath());
                Gallery_Model gallery_model = new Gallery_Model(this.files[i].getName(), this.files[i].getAbsolutePath(), this.files[i].lastModified(), false);
                this.list_file.add(0, gallery_model);
            }
        }
        // Marks the drawable equal to the starting choice. The type check comes first, so parseInt
        // is only reached when imgpath is a resource id.
        int i = 0;
        while (i < this.drawablelist.size()) {
            if (this.imagetype == Constain.TYPE_DRAWABLE && this.drawablelist.get(i) == Integer.parseInt(this.imgpath)) {
                this.status.set(i, true);
            }
            i++;
        }
        // Marks the stored file whose path equals the starting choice. A drawable's numeric
        // imgpath matches no file path.
        for (int j = 0; j < this.list_file.size(); j++) {
            if (this.list_file.get(j).getFilePath().equals(this.imgpath)) {
                this.list_file.get(j).setAlphastatus(true);
            }
        }
        new FetchImageNames().execute();
        // Registered here and unregistered in onDestroy; downloadManager is assigned before any
        // tap can reach the enqueue code that uses it.
        getActivity().registerReceiver(this.onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        this.downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    private void setUPDrawableView() {
        Log.d("setUPDrawableView", "setUPDrawableView: " + this.drawablelist.size());
        // The adapter receives status and draws the selection from it, so status changes need
        // notifyDataSetChanged to show.
        this.drawableAdapter = new DrawableAdapter(getActivity(), this.drawablelist, this, this.status);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.drawableview.setLayoutManager(manager);
        this.drawableview.setAdapter(this.drawableAdapter);
    }

    private void setUPDownloadView() {
        this.downloadBackgroundAdapter = new DownloadBackgroundAdapter(getActivity(), this.list_file, this);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.downloadview.setLayoutManager(manager);
        this.downloadview.setAdapter(this.downloadBackgroundAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both arguments are read before the view is created. getInt gives 0 when "imagetype" is
        // absent.
        this.imgpath = getArguments().getString("imagepath");
        this.imagetype = getArguments().getInt("imagetype");
        this.fragmentView = inflater.inflate(R.layout.fragment_background_fragement, container, false);
        return this.fragmentView;
    }

    @Override
    @SuppressLint({"StaticFieldLeak"})
    public void itemClicks(final int position, String status) {
        if (status.equals(Constain.jsonview)) {
            // Looks for privatepath/<name>, the same file a finished download writes. When it
            // exists, only a toast is shown.
            if (!isFileExists(this.al.get(position).get(img))) {
                // Enqueues the download on a worker thread after a one-second pause while a
                // blocking progress dialog shows. The dialog is dismissed once enqueue returns,
                // not when the file arrives.
                new AsyncTask<String, Integer, String>() {
                    @Override
                    protected String doInBackground(String... params) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The server name is appended to Constain.imgurl as is, so Constain.imgurl
                        // must end with whatever separator the server expects.
                        Uri downloadUri = Uri.parse(Constain.imgurl + al.get(position).get(img));
                        String imagename = al != null ? al.get(position).get(img) : "Sample.png";
                        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                        // Allows mobile or Wi-Fi networks but not roaming.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                        request.setAllowedOverRoaming(false);
                        request.setTitle(" Downloading.... ");
                        request.setDescription(imagename + ".pngis downloading...");
                        request.setVisibleInDownloadsUi(true);
                        request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_PICTURES, "/DownloadImages/" + al.get(position).get(img));
                        // The returned id is kept in list so onComplete can match the completion
                        // broadcast to this request.
                        refid = downloadManager.enqueue(request);
                        list.add(refid);
                        return null;
                    }

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                        mProgressDialog = new ProgressDialog(getActivity());
                        mProgressDialog.setMessage("Image downloading");
                        mProgressDialog.setIndeterminate(true);
                        mProgressDialog.setCancelable(false);
                        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        mProgressDialog.show();
                    }

                    @Override
                    protected void onPostExecute(String message) {
                        mProgressDialog.dismiss();
                    }

                    @Override
                    protected void onProgressUpdate(Integer... values) {
                        super.onProgressUpdate(values);
                        mProgressDialog.setIndeterminate(false);
                    }
                }.execute();
            } else {
                Toast.makeText(getActivity(), "Image Already Downloaded", Toast.LENGTH_SHORT).show();
            }
        }
        // Tapping a downloaded image shows the delete item, clears the drawable marks, marks this
        // row and remembers its index for deleteImage.
        if (status.equals(Constain.downloadview)) {
            this.delete.setVisible(true);
            setStatusFalseDownload();
            this.drawableAdapter.notifyDataSetChanged();
            setSelectedList(position);
            this.deleteposition = position;
            this.imgpath = this.list_file.get(position).getFilePath();
            // TYPE_DOWNLOAD means imgpath is a file path. TYPE_DRAWABLE means a drawable resource
            // id, as set in the drawableview branch.
            this.imagetype = Constain.TYPE_DOWNLOAD;
            Log.d("DowmloadString", "itemClicks: " + this.imgpath);
            Glide.with(getActivity()).load(this.list_file.get(position).getFilePath()).into(this.bgview);
            this.downloadBackgroundAdapter.notifyDataSetChanged();
        }
        // Tapping a drawable hides the delete item, which only acts on list_file rows, clears the
        // file marks and marks this drawable.
        if (status.equals(Constain.drawableview)) {
            this.delete.setVisible(false);
            setstatusFalseDrawable();
            this.downloadBackgroundAdapter.notifyDataSetChanged();
            setDrawableList(position);
            this.drawableAdapter.notifyDataSetChanged();
            // Stored as a decimal string so the parseInt in onActivityCreated and the comparison
            // loop there can read it back.
            this.imgpath = String.valueOf(this.drawablelist.get(position));
            this.imagetype = Constain.TYPE_DRAWABLE;
            Log.d("DrawableString", "itemClicks: " + this.imgpath);
            Glide.with(getActivity()).load(this.drawablelist.get(position)).into(this.bgview);
            this.drawableAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets exactly one flag: with 5 drawables and position 2, status becomes false, false, true,
     * false, false. An out-of-range position leaves all flags false.
     */
    public void setDrawableList(int position) {
        for (int i = 0; i < this.drawablelist.size(); i++) {
            if (i != position) {
                this.status.set(i, false);
            } else {
                this.status.set(i, true);
            }
        }
    }

    /**
     * Same single-mark rule as setDrawableList, applied to each Gallery_Model's alpha status in
     * list_file.
     */
    public void setSelectedList(int position) {
        for (int i = 0; i < this.list_file.size(); i++) {
            if (i != position) {
                this.list_file.get(i).setAlphastatus(false);
            } else {
                this.list_file.get(i).setAlphastatus(true);
            }
        }
    }

    /**
     * Clears the marks on the downloaded images; called when a drawable is chosen.
     */
    public void setstatusFalseDrawable() {
        for (int i = 0; i < this.list_file.size(); i++) {
            this.list_file.get(i).setAlphastatus(false);
        }
    }

    /**
     * Clears the drawable flags; called when a downloaded image is chosen.
     */
    public void setStatusFalseDownload() {
        for (int i = 0; i < this.drawablelist.size(); i++) {
            this.status.set(i, false);
        }
    }

    /**
     * Builds privatepath plus separator plus the server name, matching where a download of that
     * name is written.
     */
    public boolean isFileExists(String myFileName) {
        File file = new File(this.privatepath + File.separator + myFileName);
        Log.d("fileisexists", "" + file.exists());
        return file.exists();
    }

    private boolean deleteFile(String myFileName) {
        return new File(this.privatepath + "/Sobertime/" + myFileName).delete();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver in onActivityCreated.
        getActivity().unregisterReceiver(this.onComplete);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.backgroundfragement, menu);
        // delete must be set before itemClicks can run, because both tap branches call setVisible
        // on it.
        this.delete = menu.findItem(R.id.delete);
        this.delete.setVisible(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Delete consumes the event. Gallery opens the picker and then also passes the item to the
        // superclass.
        if (id == R.id.delete) {
            deleteImage();
            return true;
        } else if (id == R.id.gallery) {
            selectImage();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the image picker in single mode by default. images is a new empty list, so origin or
     * exclude receives no preselected images. The picked result comes back through
     * onActivityResult.
     */
    private void selectImage() {
        this.images = new ArrayList<>();
        ImagePicker imagePicker = ImagePicker.create(this).language("in").returnMode(this.returnAfterCapture ? ReturnMode.ALL : ReturnMode.NONE).folderMode(true).includeVideo(false).toolbarArrowColor(Color.WHITE).toolbarFolderTitle("Folder").toolbarImageTitle("Tap to select");
        if (this.isSingleMode) {
            imagePicker.single();
        } else {
            imagePicker.multi();
        }
        if (this.isExclude) {
            imagePicker.exclude(this.images);
        } else {
            imagePicker.origin(this.images);
        }
        imagePicker.showCamera(true).imageDirectory("Camera").imageFullDirectory(Environment.getExternalStorageDirectory().getPath()).start();
    }

    public String getStringpath() {
        // Together with getImagetype, lets the caller read the current choice: a file path for
        // TYPE_DOWNLOAD or a resource id string for TYPE_DRAWABLE.
        return this.imgpath;
    }

    public int getImagetype() {
        return this.imagetype;
    }

    /**
     * Asks for confirmation; only YES hands deleteposition to the adapter's remove, and NO does
     * nothing.
     */
    public void deleteImage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("Are you sure want to delete?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                downloadBackgroundAdapter.remove(deleteposition);
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Looks up the MediaStore DATA column for the uri and returns it, or null when the query
     * yields no row.
     */
    public String getPathFromURI(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(contentUri, proj, null, null, null);
        String res = null;
        if (cursor.moveToFirst()) {
            res = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
        cursor.close();
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            this.images = (ArrayList<Image>) ImagePicker.getImages(data);
            String stringpath = this.images.get(0).getPath();
            Log.d("imagepath", stringpath);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // Gives the decoder a 32 KiB scratch buffer.
            options.inTempStorage = new byte[32768];
            try {
                FileInputStream fis = new FileInputStream(stringpath);
                if (fis != null) {
                    Bitmap picked = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
                    fis.close();
                    Bitmap.createBitmap(picked);
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    File downloadDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/DownloadImages");
                    String copyPath = new File(new File(downloadDir.getAbsolutePath(), "GalleryImage_" + System.currentTimeMillis() + ".jpg").toString()).getAbsolutePath();
                    // The image is compressed into memory first, and the file is written only when
                    // compress reports success.
                    if (picked.compress(Bitmap.CompressFormat.JPEG, 100, baos)) {
                        FileOutputStream fos = new FileOutputStream(copyPath);
                        baos.writeTo(fos);
                        fos.close();
                    }
                    // Keeps the leading slash, as onComplete does:
                    // ".../DownloadImages/GalleryImage_123.jpg" gives "/GalleryImage_123.jpg".
                    String filename = copyPath.substring(copyPath.lastIndexOf("/"));
                    this.list_file.add(0, new Gallery_Model(filename, copyPath, 0, false));
                    this.downloadBackgroundAdapter.notifyDataSetChanged();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                // Either failure, opening the picked file or writing the copy, shows the same
                // toast.
                Toast.makeText(getActivity(), "Image could not be copied", Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Image could not be copied", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
