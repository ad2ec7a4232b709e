/*
 * Runs the videos tab of the shared tab view: it lists the entries of two parallel arrays, each
 * row showing a title, a length text and the app icon, and opens the chosen video in whatever app
 * handles a web link. The tab host gets this screen's layout and is rendered with tab 2 selected.
 * The watermark image is handed to LogoAnimator together with this activity.
 */
package com.valvifen.cellatlas;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvifen.tabwidget.TabHostProvider;
import com.valvifen.tabwidget.TabView;

/*****************************************************************
This class contains about the video features. 
using intent it is opening this class and show list 
of all avaible videos in it.
*****************************************************************/


public class CellVideos extends Activity{

    private TabHostProvider tabProvider = null;
	private TabView tabView = null;
	private videoAdapter adapter;
	private ListView cellVideoList;
	
    private ImageView imgIcon;
    private TextView txtTitle, txtDescription;
    
    /**
     * videoSize is read at the same position as videoTitle, so it needs at least as many entries,
     * since getCount uses videoTitle's length alone.
     */
    private String[] videoTitle = {"DM 1200", "DM Analyzers"};
    private String[] videoSize = {"Length: 04.01", "Length: 04.13"};
	
   /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       requestWindowFeature(Window.FEATURE_NO_TITLE);
	   this.getWindow().setFlags( 
			       WindowManager.LayoutParams.FLAG_FULLSCREEN, 
			       WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		//Loading Common TabWidget View
		tabProvider = new CommonTabView(this);
		tabView = tabProvider.getTabHost("main");
		tabView.setCurrentView(R.layout.cell_videos);
		
		setContentView(tabView.render(2));
		
		
		 cellVideoList = findViewById(R.id.videoList);
		    adapter  = new videoAdapter(this);
		    cellVideoList.setAdapter(adapter);
		    cellVideoList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		  
		    
		    cellVideoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		    	
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos,
						long id) {
					
						// The default equals the first row's code, so any position other than 0 or
						// 1 plays the first video; a new row needs its own branch here.
						String videoCode = "v8jXqgt0YyI";
						
						if(pos==0){
							videoCode = "v8jXqgt0YyI";
						} 
						else if(pos==1){
							videoCode = "yxjag58TPUs";
						}
	
						// ACTION_VIEW on a web address lets the system choose a browser or video
						// app to open it.
						Intent videoPlayer = new Intent(Intent.ACTION_VIEW, 
								Uri.parse("http://www.youtube.com/watch?v="+videoCode ));
						CellVideos.this.startActivity(videoPlayer);
					}
					
					
			});
		    ImageView iv = findViewById(R.id.cv_watermark);
			new LogoAnimator(iv, CellVideos.this);

    }
    
    // Lists the available videos
    private class videoAdapter extends BaseAdapter {
    	private LayoutInflater mInflater;
		public videoAdapter(Context context) {
	    	 mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return videoTitle.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
					
			// A new row is inflated on every call and convertView is ignored.
			View view = mInflater.inflate(R.layout.video_list_layout, null);
				
			// These are activity fields overwritten for each row, so afterwards they hold only the
			// views of the most recently built row.
			imgIcon = view.findViewById(R.id.imgIcon);
			txtTitle = view.findViewById(R.id.txtTitle);
			txtDescription = view.findViewById(R.id.txtVideoListDescription);
			imgIcon.setBackgroundResource(R.drawable.icon);
			txtTitle.setText(videoTitle[pos]);	
			txtDescription.setText(videoSize[pos]);

			return view;
		}
	}
}
