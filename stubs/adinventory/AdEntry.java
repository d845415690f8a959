/* Stand-in support for the ad networks' SDKs: one ad of the ad inventory. */
package adinventory;

import java.util.List;
import java.util.Map;

/**
 * One ad as the inventory gives it; price is the eCPM in cents.
 */
public class AdEntry {
    public String title;
    public String desc;
    public String imageUrl;
    public List<String> imageUrls;
    public String iconUrl;
    public String appName;
    public String buttonText;
    public String landingUrl;
    public String deepLink;
    public String requestId;
    public double price;
    public boolean video;
    public int imageMode;
    public int interactionType;
    public int width;
    public int height;
    public Map<String, Object> extra;
}
