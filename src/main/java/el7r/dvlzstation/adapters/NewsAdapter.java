/*
 * Parses a JSON feed string once, in the constructor, into a list of entry objects and serves them
 * as list rows showing a title and an image. The string must be an object whose "feed" holds an
 * "entry" array. If parsing fails, the exception is printed and the list keeps whatever entries
 * were added before the failure, possibly none. getView reads each row's title and thumbnail URL
 * when the row is drawn, and getNewsItem returns the entry at a position as JSON text.
 */
package el7r.dvlzstation.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import el7r.dvlzstation.R;
import el7r.dvlzstation.lazy_list.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsAdapter extends BaseAdapter {
    Context context;
    ArrayList<JSONObject> newsItems = new ArrayList<JSONObject>();
    ImageLoader imageLoader;
    public NewsAdapter(Context nContext, String result){
        context = nContext;
        imageLoader = new ImageLoader(context);
        try {
            JSONObject json = new JSONObject(result);
            JSONObject feed = json.getJSONObject("feed");
            JSONArray entries = feed.getJSONArray("entry");
            // Each array element must itself be an object; a non-object element throws and ends
            // the loop, keeping the earlier entries.
            for (int i=0; i< entries.length(); i++)
                newsItems.add(entries.getJSONObject(i));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        return newsItems.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position, not the entry; getNewsItem returns the entry itself.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        // Reuses the recycled row when one is given. A missing title shows none.
        if (v == null)
            v= LayoutInflater.from(context).inflate(R.layout.video_view, null);
        // i must be between 0 and getCount()-1, or get throws.
        JSONObject currentNews = newsItems.get(i);
        TextView titleTV = v.findViewById(R.id.video_item_title);
        ImageView imageView = v.findViewById(R.id.video_item_iv);
        try {
            // The title is the "$t" string inside the "title" object, e.g.
            // {"title":{"$t":"Hello"}} shows "Hello".
            titleTV.setText(currentNews.getJSONObject("title").getString("$t"));
        } catch (JSONException e) {
            titleTV.setText("");
            e.printStackTrace();
        }

        // fallback image for entries without a thumbnail
        String imageURL = "http://static.example/news_placeholder.png";
        if(currentNews.has("media$thumbnail")){

            try {
                // If the thumbnail object has no "url", this throws before assigning, so the
                // placeholder URL stays.
                imageURL = currentNews.getJSONObject("media$thumbnail").getString("url");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        imageLoader.DisplayImage(imageURL, imageView);

        return v;
    }

    public String getNewsItem(int pos){
        // The entry is serialized back to JSON text, which new JSONObject can parse again.
        return newsItems.get(pos).toString();
    }

}
