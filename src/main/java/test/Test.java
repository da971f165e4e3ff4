/*
 * runTest simply calls the native test method, which needs its native library loaded beforehand or
 * the call throws UnsatisfiedLinkError. xorString uses the same backwards, alternating-key scheme
 * with different keys.
 */
package test;

public class Test {
    public void runTest(){
        test();
    }

    private native void test();

    public static String xorString(String text){
        int k = (2<<3)^4;
        int l = text.length();
        char[] b = new char[l];
        int k1 = ((3^5)<<4)^((3<<1));
        int k2 = (2 ^ 5) << 4 ^ (1 << 1);
        // walks backwards, alternating the two keys
        for(int i=l-1; i>=0; i--){
            b[i]=(char)(text.charAt(i)^k2);
            if(--i < 0){
                break;
            }
            b[i]=(char)(text.charAt(i)^k1);
        }
        return new String(b);
    }
}
