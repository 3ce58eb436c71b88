/*
 * Hashes a string with a key appended using MD5 and returns the digest as 32 lowercase hex
 * characters. md5 joins the two and hashes the bytes in the default charset, bytesToHex walks the
 * 16 digest bytes, and byteToHex maps each byte to two table digits.
 */
package unnamed;

import java.security.MessageDigest;

public final class Md5Util {

	private static final String hexDigits[] = {"0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

    private static String bytesToHex(byte[] b)    
    {    
    	StringBuffer resultSb = new StringBuffer();    
    	for (int i = 0; i < b.length; i++)    
    	{    
    	    resultSb.append(byteToHex(b[i]));    
    	}    
    	return resultSb.toString();    
    }    

    /**
     * byte to hex
     * @param b
     * @return
     */
    private static String byteToHex(byte b)    
    {    
	    // Bytes are signed, so negatives shift into 0..255: -1 becomes 255, giving d1 15 and d2
	    // 15, so ff.
	    int v = b;  
	    if(v < 0)  
	    	v += 256;  

	    int d1 = v / 16;  
	    int d2 = v % 16;  
    	return hexDigits[d1] + hexDigits[d2];
    }

	/**
	 * hex md5
	 * @param field
	 * @param SECRET_KEY
	 * @return
	 */
	public static String md5(String field, String SECRET_KEY)    
    {    
    	field = field + SECRET_KEY; 
    	String resultString = null;    
    	try    
    	{    
    		resultString = new String(field); 
    		MessageDigest md = MessageDigest.getInstance("MD5");    
    		// md.digest() 该函数返回值为存放哈希值结果的byte数组    
    		resultString = bytesToHex(md.digest(resultString.getBytes()));    
    	}
		catch(Exception e){}    
    	return resultString;  
    } 
}
