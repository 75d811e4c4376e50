/*
 * Creates two background fetches as soon as the activity has its layout, one per list. Each fetch
 * reads a whole URL body as text on a worker thread and then, back on the main thread, hands that
 * text to an adapter chosen by the list the task was built for.
 */
package el7r.dvlzstation;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ListView;

import el7r.dvlzstation.adapters.NewsAdapter;
import el7r.dvlzstation.adapters.YoutubeAdapter;

import java.io.IOException;
import java.net.URL;
import java.util.Scanner;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new FeedTask(R.id.news_list).execute(getString(R.string.news_url));
        new FeedTask(R.id.videos_list).execute(getString(R.string.videos_url));
    }

    /** Fetches a feed off the main thread; one that can't be fetched gives an empty body and list. */
    class FeedTask extends AsyncTask<String, Void, String> {
        ListView list;

        FeedTask(int listId) {
            // The lookup runs on the enclosing activity, so a task must be built after
            // setContentView or the list would be null.
            list = findViewById(listId);
        }

        @Override
        protected String doInBackground(String... urls) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty body has no token, hence the empty-string branch.
            try (Scanner scanner = new Scanner(new URL(urls[0]).openStream(), "UTF-8").useDelimiter("\\A")) {
                return scanner.hasNext() ? scanner.next() : "";
            } catch (IOException e) {
                e.printStackTrace();
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // Only news_list gets a NewsAdapter; any other list id falls through to a
            // YoutubeAdapter.
            list.setAdapter(list.getId() == R.id.news_list ? new NewsAdapter(MainActivity.this, result)
                    : new YoutubeAdapter(MainActivity.this, result));
        }
    }
}
