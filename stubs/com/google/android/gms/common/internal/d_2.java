// Stand-in for an R8-shortened play-services interface: hands out a hint by id.
package com.google.android.gms.common.internal;

import model.HintData;

public interface d_2 {
    HintData getHint(int id);
}
