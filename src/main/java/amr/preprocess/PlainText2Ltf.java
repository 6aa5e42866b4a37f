package amr.preprocess;

public class PlainText2Ltf {
	
	public static void main(String[] args) {
		String sourcePath = "/Users/someuser/Documents/workspace/ZeroShotComponents/data/voa-test/voa-0-remove-xml-tag/";
		String resultPath = "/Users/someuser/Documents/workspace/ZeroShotComponents/data/voa-test/voa-0-ltf/";
		
		String scriptPath = "/Users/someuser/Documents/workspace/ZeroShotComponents/src/format_converter/rsd2ltf.py";
		String ext = ".txt";
		
		callRsd2Ltf(sourcePath, resultPath, scriptPath, ext);
	}
	
	public static void callRsd2Ltf(String sourcePath, String resultPath, String scriptPath, String ext) {
		try {
			String script = "python -W ignore " + scriptPath + " "+sourcePath +" " + resultPath + " "
					+ "--extension " +ext
					+" --seg_option nltk+linebreak";
			
			System.out.println(script);
			// exec splits this string on whitespace, so paths with spaces break. It does not wait
			// for the script, so this returns before conversion ends.
			Runtime.getRuntime().exec(script);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
