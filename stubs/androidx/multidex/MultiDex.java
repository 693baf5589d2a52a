package androidx.multidex;

public class MultiDex {
}
