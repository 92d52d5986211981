package com.example.location;

import static org.junit.Assert.*;

import android.widget.ListView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import com.example.baima.R;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
  @Test
  public void starts() throws Exception {
    ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity a = c.get();
    ShadowLooper.idleMainLooper();
    assertNotNull(a.findViewById(R.id.jifen_chonzhi));
    new Tools.DriverDB(a).delDriver();
    c.pause().stop().destroy();
  }
}
