/*
 * Turns an XML string into a list of videos through YoutubeXMLParser and shows each as a row with
 * its title and a thumbnail built from the video id. A parse failure is printed and leaves
 * videosList null, which getCount reports as zero rows, so the list shows none.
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

import java.io.IOException;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public class YoutubeAdapter extends BaseAdapter {
    Context context;
    List<YoutubeXMLParser.YoutubeVideo> videosList;
    ImageLoader imageLoader;
    public YoutubeAdapter(Context nContext, String result){
        context = nContext;
        try {
            videosList = YoutubeXMLParser.parse(result);
            // Created only after a successful parse; getView, its only user here, runs only for
            // rows that exist.
            imageLoader = new ImageLoader(context);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<YoutubeXMLParser.YoutubeVideo> getVideosList(){
        // Returns the parsed list itself, or null if parsing failed.
        return videosList;
    }

    @Override
    public int getCount() {
        return videosList == null ? 0 : videosList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {
        if (v == null)
            v=(LayoutInflater.from(context)).inflate(R.layout.video_view,null);
        TextView titleTV = v.findViewById(R.id.video_item_title);
        ImageView imageView = v.findViewById(R.id.video_item_iv);
        titleTV.setText(videosList.get(i).title);
        // the video id is the last path segment of the entry id
        String[] splittedUrl = videosList.get(i).id.split("/");
        // Takes the text after the last "/" and removes spaces, e.g. "feeds/videos/ab c1" gives
        // "abc1"; an id with no "/" is used whole.
        String videoID = splittedUrl[splittedUrl.length-1].replace(" ", "");
        imageLoader.DisplayImage("http://i1.ytimg.com/vi/"+videoID+"/3.jpg", imageView);

        return v;
    }


}
