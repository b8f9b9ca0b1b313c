// Stand-in for the badgeview library (q.rorbin): the chained badge calls.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {
    Badge bindTarget(View target);

    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeGravity(int gravity);
}
