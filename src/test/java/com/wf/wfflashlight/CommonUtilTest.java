/*
 * Checks three CommonUtil helpers under Robolectric: turning a JSON array of objects into
 * ContentValues rows, asking whether a package is installed, and converting between dp and pixels
 * at a fixed density.
 */
package com.wf.wfflashlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

  @Test public void getListDicKeepsNestedJsonAsTextAndMissingKeyGivesEmpty() throws Exception {
    // The first item mixes a string, a number, an array and an object, while the second has only a
    // name, so rows of different shapes must both come through.
    JSONObject data = new JSONObject("{\"items\":[{\"name\":\"torch\",\"count\":3,\"tags\":[1,2],\"meta\":{\"k\":\"v\"}},{\"name\":\"strobe\"}]}");
    List<ContentValues> list = CommonUtil.getListDic(data, "items");
    assertEquals(2, list.size());
    assertEquals("torch", list.get(0).getAsString("name"));
    assertEquals("3", list.get(0).getAsString("count"));
    // The number is expected back as text, the array wrapped under its own key, and the object as
    // its own JSON text.
    assertEquals("{\"tags\" : [1,2]}", list.get(0).getAsString("tags"));
    assertEquals("{\"k\":\"v\"}", list.get(0).getAsString("meta"));
    assertEquals("strobe", list.get(1).getAsString("name"));
    assertTrue(CommonUtil.getListDic(data, "missing").isEmpty());
  }

  @Test public void isPackageInstalledKnowsThisAppOnly() {
    assertTrue(CommonUtil.isPackageInstalled(RuntimeEnvironment.getApplication(), "com.wf.wfflashlight"));
    assertFalse(CommonUtil.isPackageInstalled(RuntimeEnvironment.getApplication(), "com.example.absent"));
  }

  /**
   * At xhdpi the density is 2, so 10 px gives 5 dp and 10 dp gives 20 px.
   */
  @Config(qualifiers = "xhdpi")
  @Test public void dpAndPixelFollowTheDisplayDensity() {
    assertEquals(5f, CommonUtil.dpFromPixel(10), 0.001f);
    assertEquals(20f, CommonUtil.pixelFromDp(10), 0.001f);
  }
}
