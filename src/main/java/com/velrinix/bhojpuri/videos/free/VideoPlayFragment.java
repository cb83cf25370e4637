/*
 * Plays one video in a WebView and lists related videos beneath it, with an instream video ad
 * after every seven related videos. onCreateView reads the required "id" and "code" arguments and
 * fills the code template with the screen height and the id. It also starts loading an ad sized to
 * the screen width. The related list comes from a POST to search.php with the id as a form field,
 * and its response fills items and replaces videoCode. Tapping a related video hands it to
 * MainActivity as pending and pops the back stack; the activity then opens a new VideoPlayFragment
 * for it.
 */
package com.velrinix.bhojpuri.videos.free;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InstreamVideoAdListener;
import com.facebook.ads.InstreamVideoAdView;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.piwik.sdk.Tracker;
import org.piwik.sdk.extra.PiwikApplication;
import org.piwik.sdk.extra.TrackHelper;

public class VideoPlayFragment extends Fragment {
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private WebView webView;

    private InstreamVideoAdView instreamAd;
    /**
     * Set only by the ad listener; ad rows bound before it turns true stay empty.
     */
    private boolean adLoaded;
    /**
     * Starts as the "code" argument and is overwritten by the related-videos response; related
     * video clicks pass on the current value.
     */
    private String videoCode;
    private Handler handler = new Handler();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show, container, false);
        recyclerView = view.findViewById(R.id.rv_more_videos);
        layoutManager = new LinearLayoutManager(view.getContext());

        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        float marginInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        RelatedVideosSpacingDecoration spacer = new RelatedVideosSpacingDecoration((int)marginInPx);

        recyclerView.addItemDecoration(spacer);
        // Creating the adapter sends the related-videos request, which reads this fragment's
        // arguments to build its form body.
        recyclerView.setAdapter(new RelatedVideosAdapter());

        this.webView = view.findViewById(R.id.webview_video);
        this.webView.getSettings().setJavaScriptEnabled(true);

        // Arguments are required: without them, or without "code", the lines below throw.
        Bundle args = getArguments();
        String videoId = args.getString("id");

        this.videoCode = args.getString("code");
        // Starting at the smallest scale with overview mode and a wide viewport lets the page be
        // laid out wide and zoomed out to fit the view.
        this.webView.setInitialScale(1);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        this.webView.setScrollbarFadingEnabled(false);

        // the code is an HTML template taking the screen height and the video id
        DisplayMetrics outMetrics = new DisplayMetrics();
        MainActivity.getInstance().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The template's first conversion receives an int (screen height in pixels) and the second
        // the video id string; a template expecting other types makes String.format throw.
        this.webView.loadData(String.format(this.videoCode, outMetrics.heightPixels, videoId), "text/html", "UTF-8");

        // Only widthPixels is used from this second read.
        MainActivity.getInstance().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        // The ad is as wide as the screen in dp, e.g. 360 for 1080 px at density 3.0, and a fixed
        // 128 high.
        instreamAd = new InstreamVideoAdView(MainActivity.getAppContext(), "YOUR_NATIVE_PLACEMENT_ID", new AdSize(pxToDp(outMetrics.widthPixels), 128));

        instreamAd.setAdListener(new InstreamVideoAdListener() {
        		public void onAdClicked(Ad ad) { }
            public void onLoggingImpression(Ad ad) { }
            public void onAdVideoComplete(Ad ad) { }
            public void onError(Ad ad, AdError error) { }
            
            public void onAdLoaded(Ad ad) {
            		adLoaded = true;
            }
        });

        instreamAd.loadAd();
        return view;
    }

    private int pxToDp(int px) {
        // Divides by density and truncates, e.g. 1000 px at density 2.625 gives 380.95, returned
        // as 380.
        return (int)(px / getResources().getDisplayMetrics().density);
    }

    public void onResume() {
        super.onResume();
        PiwikApplication application = (PiwikApplication)MainActivity.getInstance().getApplication();
        Tracker tracker = application.getTracker();
        
        TrackHelper.track().screen("PlayFragment").title("PlayFragment").with(tracker);
    }
    
    private class RelatedVideosAdapter extends RecyclerView.Adapter {
        private Vector<RelatedVideoItem> items = new Vector<>();

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            bindItem((RelatedVideoViewHolder) holder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemViewHolder(viewGroup, i);
        }

        RelatedVideosAdapter() {
            // The same endpoint as the main list, but POSTed with the current video id; the
            // response has the same shape.
            Volley.newRequestQueue(MainActivity.getAppContext()).add(new StringRequest(Request.Method.POST, System.getProperty("server", "https://203.0.113.10") + "/search.php", new Response.Listener<String>() {
        				@Override
        				public void onResponse(final String response) {
        					handler.post(new Runnable() {
        						public void run() {
        							try {
        	        					JSONObject jsonObject = new JSONObject(response);
        								JSONArray jsonArray = jsonObject.getJSONArray("result");
        								
        								// Each result needs "title", "id" and "image"; a missing
        								// key throws, keeping earlier items but skipping videoCode
        								// and the refresh.
        								for (int i = 0; i < jsonArray.length(); i++) {
        									JSONObject o = jsonArray.getJSONObject(i);
        									RelatedVideoItem item = new RelatedVideoItem();
        									
        									item.title = o.getString("title");
        									item.id = o.getString("id");
        									item.imageUrl = o.getString("image");
        									
        									items.add(item);
        								}
        								
        								// The WebView already loaded the argument's template, so
        								// this only changes what related video clicks pass on.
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
            				error.printStackTrace();
            			}
            		}) {
                    // Declares the body as form-encoded so the server reads the id field from
                    // getParams.
                    public Map<String, String> getHeaders() {
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("Content-Type", "application/x-www-form-urlencoded");

                        return map;
                    }

                    protected Map<String, String> getParams() {
                        // Called when Volley builds the body, reading the arguments at that
                        // moment.
                        Bundle args = VideoPlayFragment.this.getArguments();
                        Map<String, String> params = new HashMap<>();

                        params.put("id", args.getString("id"));
                        return params;
                    }
                });
        }

        // every 8th row (except the first) shows the ad instead of a video
        public void bindItem(RelatedVideoViewHolder viewHolder, int i) {
            if (i == 0 || i % 8 != 0) {
                viewHolder.itemView.findViewById(R.id.video_item).setVisibility(View.VISIBLE);
                viewHolder.titleView.setVisibility(View.VISIBLE);

                LinearLayout inlineAd = viewHolder.itemView.findViewById(R.id.inline_ad);
                inlineAd.removeAllViews();

                // skip the ad rows before this position
                RelatedVideoItem item = items.get(i - i / 8);

                viewHolder.videoId = item.id;
                viewHolder.titleView.setText(item.title);

                Picasso.get().load(item.imageUrl).into(viewHolder.thumbnail);
            } else {
                viewHolder.itemView.findViewById(R.id.video_item).setVisibility(View.GONE);
                viewHolder.titleView.setVisibility(View.GONE);
                
                LinearLayout inlineAd = viewHolder.itemView.findViewById(R.id.inline_ad);
                // Recycled holders may still hold an earlier ad, so the container is cleared
                // before any new content is added.
                inlineAd.removeAllViews();

                // One ad view is shared by all ad rows, and it is attached only after it has
                // loaded.
                if (adLoaded) {
                    // the single ad view may still be attached to another row
                    if (instreamAd.getParent() != null) {
                        ((ViewGroup) instreamAd.getParent()).removeView(instreamAd);
                    }
                    inlineAd.addView(instreamAd);
                }
            }
        }

        public RelatedVideoViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_video_item, viewGroup, false);
            RelatedVideoViewHolder holder = new RelatedVideoViewHolder(v);

            holder.itemView.getLayoutParams().width = viewGroup.getWidth();
            return holder;
        }

        public int getItemCount() {
            // Same rule as the main list, e.g. 23 items give 23 + 3 = 26 rows, with ads at 8, 16
            // and 24 and row 25 reading item 22.
            return (items.size() > 0) ? items.size() + (items.size() - 2) / 7 : 0;
        }
    }

    private class RelatedVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbnail;
        public TextView titleView;
        public String videoId;

        public RelatedVideoViewHolder(View itemView) {
            super(itemView);

            this.thumbnail = itemView.findViewById(R.id.video_tmb);
            this.titleView = itemView.findViewById(R.id.txt_video);
            this.thumbnail.setOnClickListener(this);

            itemView.findViewById(R.id.iv_play).setOnClickListener(this);
        }

        public void onClick(View v) {
            // The new player is not built here; MainActivity.onBackStackChanged creates it, and
            // records the click, once this pop completes.
            MainActivity.getInstance().setPendingVideo(this.videoId, videoCode);
            // Popping removes this player, and the resulting back stack change triggers the
            // pending video.
            MainActivity.getInstance().getSupportFragmentManager().popBackStack();
        }
    }

    public class RelatedVideosSpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        public RelatedVideosSpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every row but the last gets the bottom gap.
            if (parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount() - 1) {
                outRect.bottom = this.spacing;
            }
        }
    }

    /**
     * One parsed related-video entry.
     */
    private class RelatedVideoItem {
        public String title;
        public String imageUrl;
        public String id;
    }
}
