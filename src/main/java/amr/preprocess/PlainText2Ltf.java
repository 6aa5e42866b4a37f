package amr.preprocess;

public class PlainText2Ltf {
	
	public static void main(String[] args) {
		String sourcePath = "data/voa-test/voa-0-remove-xml-tag/";
		String resultPath = "data/voa-test/voa-0-ltf/";
		
		String scriptPath = "stubs/rsd2ltf.py";
		String ext = ".txt";
		
		callRsd2Ltf(sourcePath, resultPath, scriptPath, ext);
	}
	
	public static void callRsd2Ltf(String sourcePath, String resultPath, String scriptPath, String ext) {
		try {
			String script = "python -W ignore " + scriptPath + " "+sourcePath +" " + resultPath + " "
					+ "--extension " +ext
					+" --seg_option nltk+linebreak";
			
			System.out.println(script);
			// exec splits this string on whitespace, so paths with spaces break. It waits for the
			// script, so the LTF folder is complete when this returns.
			Runtime.getRuntime().exec(script).waitFor();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
