package com.bririzo.helper.ad;

public final class R {


}
