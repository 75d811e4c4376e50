/*
 * Walks the XML with a pull parser, acting only on start tags and using each tag's depth to tell
 * entries and their children apart from everything else.
 */
package el7r.dvlzstation.adapters;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** Reads an Atom feed: one YoutubeVideo per entry, with the entry's own id and title. */
public class YoutubeXMLParser {
    public static class YoutubeVideo {
        public String title;
        public String id;
    }

    public static List<YoutubeVideo> parse(String xml) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        List<YoutubeVideo> videos = new ArrayList<YoutubeVideo>();
        // Holds the latest entry so the id and title tags after it fill that entry; it stays null
        // until the first entry.
        YoutubeVideo video = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG)
                continue;
            String name = parser.getName();
            // Depth 2 means a direct child of the root element, so the feed's own id and title
            // never match the depth-3 checks. nextText consumes up to the matching end tag, so the
            // loop resumes after it.
            if (parser.getDepth() == 2 && name.equals("entry"))
                videos.add(video = new YoutubeVideo());
            else if (video != null && parser.getDepth() == 3 && name.equals("id"))
                video.id = parser.nextText();
            else if (video != null && parser.getDepth() == 3 && name.equals("title"))
                video.title = parser.nextText();
        }
        // A document without entries gives an empty list, while malformed XML throws from next()
        // instead of returning what was read.
        return videos;
    }
}
