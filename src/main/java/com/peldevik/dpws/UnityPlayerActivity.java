package com.peldevik.dpws;

public class UnityPlayerActivity {
}
