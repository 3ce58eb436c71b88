/*
 * Callback through which a view receives the list of image buckets to display.
 */
package unnamed;

import com.zalvatra.apurikakusu.base.BaseView;
import com.zalvatra.apurikakusu.mvp.entity.ImageBucket;

import java.util.List;

public interface ImageBucketView extends BaseView {
    void showImageBuckets(List<ImageBucket> imageBucketList);
}
