package com.bririzo.helper;

public final class R$raw {
    public static final int data_android = 2131034112;
    public static final int media = 2131034113;
}
