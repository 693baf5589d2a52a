package com.unity3d.player;

public class UnityPlayer {
}
