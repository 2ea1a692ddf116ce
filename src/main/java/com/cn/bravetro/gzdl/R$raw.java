package com.cn.bravetro.gzdl;

public final class R$raw
{
    public static final int data_android = 2131034112;
    public static final int media = 2131034113;
}
