// Stand-in for LoadSir's Transport (com.kingja.loadsir, not served by Maven Central): lets a caller
// change a state page's view (e.g. show a back button on it).
package com.kingja.loadsir.core;

import android.content.Context;
import android.view.View;

public interface Transport {
    void order(Context context, View view);
}
