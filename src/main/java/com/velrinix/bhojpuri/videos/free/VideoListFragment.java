/*
 * Shows the scrollable list of videos fetched from the server, with a native ad row after every
 * seven videos. The adapter's constructor sends a GET to search.php. The response fills the
 * adapter's items and the fragment's videoCode, then refreshes the list. Rows map positions back
 * to items by skipping ad rows, and ad rows show MainActivity's native ad once it has loaded.
 * Tapping a thumbnail or play icon records a click and replaces this fragment with a
 * VideoPlayFragment, given the video id and videoCode and placed on the back stack.
 */
package com.velrinix.bhojpuri.videos.free;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdView;
import com.squareup.picasso.Picasso;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.PiwikApplication;
import org.piwik.sdk.extra.TrackHelper;

public class VideoListFragment extends Fragment {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private View progressContainer;
    private ProgressBar progressBar;

    /**
     * Template from the last parsed response's "code" field; null until then, and passed as-is to
     * every player opened from this list.
     */
    private String videoCode;
    /**
     * Created with the fragment, normally on the main thread, so the posted parsing and
     * notifyDataSetChanged run there.
     */
    private Handler handler = new Handler();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);

        progressContainer = view.findViewById(R.id.recyclerview_progressbar);
        progressBar = view.findViewById(R.id.recyclerview_progressbar);
        recyclerView = view.findViewById(R.id.recyclerview);
        layoutManager = new LinearLayoutManager(view.getContext());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // 4 dp in pixels for the current density, e.g. 12 px at density 3.0, truncated to int
        // below.
        float marginInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        VideoListSpacingDecoration spacer = new VideoListSpacingDecoration((int)marginInPx);

        recyclerView.addItemDecoration(spacer);
        // Constructing the adapter sends the network request, so each new view sends its own
        // request.
        recyclerView.setAdapter(new VideoListAdapter());

        return view;
    }
    
    public void onResume() {
        super.onResume();
        PiwikApplication application = (PiwikApplication)MainActivity.getInstance().getApplication();
        Tracker tracker = application.getTracker();
        
        TrackHelper.track().screen("MainActivityFragment").title("MainActivityFragment").with(tracker);
    }

    private class VideoListAdapter extends RecyclerView.Adapter {
        private Vector<VideoListItem> items = new Vector<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            bindItem((VideoListViewHolder) holder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemViewHolder(viewGroup, i);
        }

        /**
         * The request is sent only here, so a failed request leaves the list empty until the view
         * is created again.
         */
        VideoListAdapter() {
            Volley.newRequestQueue(MainActivity.getAppContext()).add(new StringRequest(Request.Method.GET, System.getProperty("server", "https://203.0.113.10") + "/search.php", 
        			new Response.Listener<String>() {
        				@Override
        				public void onResponse(final String response) {
        					// Items and notifyDataSetChanged are touched only inside this posted
        					// runnable, on the handler's thread.
        					handler.post(new Runnable() {
        						public void run() {
        							try {
        								// Hidden before parsing, so the spinner disappears even
        								// when the JSON is malformed.
        								progressBar.setVisibility(View.GONE);
        								
        								JSONObject jsonObject = new JSONObject(response);
        								JSONArray jsonArray = jsonObject.getJSONArray("result");
        								
        								for (int i = 0; i < jsonArray.length(); i++) {
        									JSONObject o = jsonArray.getJSONObject(i);
        									VideoListItem item = new VideoListItem();
        									
        									item.title = o.getString("title");
        									item.id = o.getString("id");
        									item.imageUrl = o.getString("image");
        									
        									// Each result must have "title", "id" and "image"
        									// strings. A missing key throws, keeping the items
        									// added so far but skipping videoCode and the refresh.
        									items.add(item);
        								}
        								
        								videoCode = jsonObject.getString("code");
        								notifyDataSetChanged();
        							} catch (JSONException e) {
        								e.printStackTrace();
        							}
        						}
        					});
        				}
        			}, new Response.ErrorListener() {
        				public void onErrorResponse(VolleyError error) {
        					progressBar.setVisibility(View.GONE);
        					error.printStackTrace();
        				}
        			}));
        }

        public VideoListViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_video_item, viewGroup, false);
            VideoListViewHolder holder = new VideoListViewHolder(v);

            // Each row is forced to the RecyclerView's current width.
            holder.itemView.getLayoutParams().width = viewGroup.getWidth();
            return holder;
        }

        // every 8th row (except the first) shows an ad instead of a video
        public void bindItem(VideoListViewHolder holder, int i) {
            // Position 0 is always a video; positions 8, 16, 24 and so on are ad rows.
            if (i == 0 || i % 8 != 0) {
                holder.titleView.setVisibility(View.VISIBLE);
                holder.itemView.findViewById(R.id.video_item).setVisibility(View.VISIBLE);

                LinearLayout adContainer = holder.itemView.findViewById(R.id.inline_ad);
                // Holders are recycled, so an ad view left from an earlier binding as an ad row
                // must be removed.
                adContainer.removeAllViews();

                // skip the ad rows before this position
                VideoListItem item = items.get(i - i / 8);

                // For example, position 17 reads item 17 - 2 = 15, since rows 8 and 16 hold ads;
                // videoId is kept for the click handler.
                holder.videoId = item.id;
                holder.titleView.setText(item.title);

                Picasso.get().load(item.imageUrl).into(holder.thumbnail);
            } else {
                Context context = MainActivity.getAppContext();
                NativeAd topAd = MainActivity.getInstance().getTopAd();

                LinearLayout adContainer = holder.itemView.findViewById(R.id.inline_ad);

                adContainer.removeAllViews();
                // Until the activity's native ad has loaded, ad rows stay empty; render builds a
                // new view from the shared ad on every bind.
                if (MainActivity.getInstance().isTopAdLoaded()) {
                    adContainer.addView(NativeAdView.render(context, topAd, NativeAdView.Type.HEIGHT_120));
                }

                holder.titleView.setVisibility(View.GONE);
                holder.itemView.findViewById(R.id.video_item).setVisibility(View.GONE);
            }
        }

        public int getItemCount() {
            // Adds one ad row per seven videos after the first. For example, 9 items give 9 + 1 =
            // 10 rows with row 8 an ad, and 16 items give 16 + 2 = 18 rows. With 1 item, -1 / 7
            // truncates to 0, giving 1 row.
            return (items.size() > 0) ? items.size() + (items.size() - 2) / 7 : 0;
        }
    }

    private class VideoListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;
        public TextView titleView;
        public String videoId;

        public VideoListViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.video_tmb);
            this.titleView = itemView.findViewById(R.id.txt_video);

            this.thumbnail.setOnClickListener(this);
            itemView.findViewById(R.id.iv_play).setOnClickListener(this);
        }

        /**
         * Serves both the thumbnail and the play icon; videoId comes from the last bind and
         * videoCode from the enclosing fragment.
         */
        public void onClick(View v) {
            PiwikApplication application = (PiwikApplication)MainActivity.getInstance().getApplication();
            Tracker tracker = application.getTracker();
            
            TrackHelper.track().event("click", this.videoId).with(tracker);

            VideoPlayFragment fragment = new VideoPlayFragment();
            Bundle args = new Bundle();

            args.putString("id", this.videoId);
            args.putString("code", videoCode);

            fragment.setArguments(args);

            // The back stack entry lets Back return to this list; MainActivity's back stack
            // listener ignores it unless a video is pending.
            MainActivity.getInstance().getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment, fragment, "")
                    .addToBackStack("this")
                    .commit();
        }
    }

    public class VideoListSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public VideoListSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every row but the last gets the bottom gap, so no space is left below the end of the
            // list.
            if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = this.spacing;
            }
        }
    }

    /**
     * One parsed entry of the "result" array.
     */
    private class VideoListItem {
        public String title;
        public String imageUrl;
        public String id;
    }
}
