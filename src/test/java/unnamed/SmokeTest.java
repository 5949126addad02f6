package unnamed;

import static org.junit.Assert.*;

import android.widget.TextView;
import android.widget.GridView;
import com.freerechargepays.R;
import com.freerechargepays.activity.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView t = a.findViewById(R.id.balance_text);
        System.out.println("BAL " + t.getText());
        GridView g = a.findViewById(R.id.gridview);
        System.out.println("GRID " + g.getAdapter().getCount());
    }
}
