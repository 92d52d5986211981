/*
 * Holds shared integer and string constants in a package-private interface, so classes in this
 * package can implement or reference them. The int values and the string are compile-time
 * constants that the compiler copies into callers. The last entry is instead computed once, when
 * the interface is first initialized.
 */
package com.baidu.location;

import android.os.Environment;

interface a1 {

    int A = 0x3e;
    int B = 0x5b;
    int C = 0x47;
    int D = 0x29;
    int E = 0x51;
    int F = 0x38;
    int G = 0x36;
    int H = 0x12d;
    int I = 0x37;
    int J = 0x33;
    int K = 0x35;
    int L = 0xd;
    int M = 0x2ee0;
    int N = 0x16;
    int O = 0x41;
    int Q = 0xcf;
    int R = 0x15;
    int S = 0x1;
    int T = 0x3d;
    int U = 0x40;
    int V = 0x1400;
    int W = 0xcd;
    int X = 0xb;
    int b = 0x2b;
    int byte_ = 0xcb;
    int c_3 = 0x1a;
    int case_ = 0x19;
    int char_ = 0x2;
    int d_2 = 0xc;
    int e_3 = 0xe;
    int else_ = 0x6f;
    int f_2 = 0xca;
    int g_2 = 0x18;
    int goto_ = 0xd0;
    int h_2 = 0xcc;
    int i = 0xd1;
    int j_2 = 0x0;
    int k_2 = 0x2a;
    int l_2 = 0x34;
    int long_ = 0x5c;
    int m = 0x6e;
    int n_2 = 0x1f;
    String o = "baidu_location_service";
    int p_2 = 0xce;
    int q_2 = 0x3;
    int r_2 = 0x65;
    int s_2 = 0x39;
    int t_2 = 0x1c;
    int u_2 = 0x17;
    int v_2 = 0x1b;
    int void_ = 0x1;
    int w = 0xf;
    int x_2 = 0x4;
    int y_2 = 0x3f;
    int z_2 = 0xc9;
    /**
     * Built from the external storage directory when the interface is first initialized, so it
     * stays fixed for the life of the process. Unlike the int fields, it is not a compile-time
     * constant and is not inlined into callers.
     */
    String P = Environment.getExternalStorageDirectory().getPath() + "/baidu/tempdata";
}
