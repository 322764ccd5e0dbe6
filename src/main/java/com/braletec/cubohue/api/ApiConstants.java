package com.braletec.cubohue.api;

import com.braletec.cubohue.util.StringDecoder;

public interface ApiConstants {
    String API_PATH_A = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_B = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_C = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_D = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_E = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_F = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_G = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_H = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_I = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_J = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_K = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_L = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_M = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_N = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_O = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_P = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_Q = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_R = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_S = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_T = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_U = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_V = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_W = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_X = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_Y = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_Z = StringDecoder.decode(new byte[]{}, new byte[]{});

    String API_PATH_AA = StringDecoder.decode(new byte[]{}, new byte[]{});
}
