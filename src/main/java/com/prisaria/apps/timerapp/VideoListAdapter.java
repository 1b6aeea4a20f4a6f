/*
 * Lists the files in the OpexTimerVideos folder under DCIM and shows them in a dialog; tapping a
 * row opens that file with any app that handles video. fillAdapter reads the videoPaths list that
 * videoList builds, so videoList must run first.
 */
package com.prisaria.apps.timerapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.prisaria.apps.classes.VideoPath;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter {
    private Context cx;
    private List<VideoPath> videoPaths;
    private File[] files;

    public VideoListAdapter(Context context)
    {
        this.cx = context;
    }

    public void videoList(){
        // The list is rebuilt on each call, so repeated calls do not duplicate entries.
        videoPaths = new ArrayList<VideoPath>();
        String path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).toString() + "/" + "OpexTimerVideos";
        File directory = new File(path);
        files = directory.listFiles();
        // listFiles() returns null when the folder does not exist yet
        if (files == null) {
            // The list then stays empty and fillAdapter shows the not-found toast.
            return;
        }
        // Every entry becomes a row, subfolders included, in the order listFiles returns.
        for(int i=0; i<files.length; i++){
            VideoPath videoPath = new VideoPath();
            videoPath.setVideoName(files[i].getName());
            videoPath.setVideoURL(files[i].getPath());
            videoPaths.add(videoPath);
        }
    }
    public void fillAdapter(){
        if(videoPaths.size() > 0){
            Dialog liste = new Dialog(cx);
            liste.setContentView(R.layout.tarihler);
            ListView list = liste.findViewById(R.id.tarihs);
            // ArrayAdapter shows each VideoPath's toString() in text1 and shares the videoPaths
            // list, so a row position indexes it directly.
            ArrayAdapter<VideoPath> adapter = new ArrayAdapter<VideoPath>(cx, android.R.layout.simple_list_item_1, android.R.id.text1, videoPaths);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    VideoPath videoPath = videoPaths.get(position);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoPath.getVideoURL()));
                    intent.setDataAndType(Uri.parse(videoPath.getVideoURL()), "video/*");
                    cx.startActivity(intent);
                }
            });
            liste.show();
        }
        else{
            Toast.makeText(cx, R.string.VideoNotFound, Toast.LENGTH_LONG).show();
        }
    }
}
