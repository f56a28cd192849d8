/*
 * Command-line tool that converts each named file in place, from a serialised old-model analysis
 * to an XML document of the v1 model. For each file, fileConvert deserialises through
 * ConverterFactory, converts, builds a DOM and writes it to a sibling -NEW file, then moves the
 * original to -OLD and the new file into the original's name. An IOException for one file is
 * reported and the loop moves on, while any other conversion failure ends the whole process
 * through bombed.
 */
package org.dorledex.facilitator.model.v1.convert;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.dorledex.facilitator.model.util.ConversionException;
import org.dorledex.facilitator.model.v1.Analysis;
import org.dorledex.facilitator.model.v1.xml.ModelDOMFactory;
import org.dorledex.facilitator.util.xml.DomUtil;
import org.obnevex.log2.core.LogFactory;
import org.obnevex.log2.core.Logger;
import org.w3c.dom.Document;

public class ConverterTool
{
  private static final String CLASS_NAME = ConverterTool.class.getName();

  public static void main(String[] args)
  {
    if ( args.length == 0 ) {
      usage();
      System.exit(1);
    }

    for (int i = 0; i < args.length; i++) {
      try {
        fileConvert(args[i]);
      } catch ( IOException ex ) {
        System.err.println("Failed to convert model contained in file (file="+args[i]+").  Reason: "+ex.getMessage());
      }
    }
    // Exit status is 0 even when some files reported an IOException above.
    System.exit(0);
  }

  static void fileConvert(String filename)
    throws
      IOException
  {
    File file = new File(filename);
    // Example: a file named model in the current directory gives <dir>/model-NEW and
    // <dir>/model-OLD, absolute paths in the same directory as the original.
    String newFileName = file.getAbsolutePath()+"-NEW";
    String oldFileName = file.getAbsolutePath()+"-OLD";
    File newFile = new File(newFileName);
    File oldFile = new File(oldFileName);

    if ( !file.exists() ) {
      throw new IOException("File (filename="+filename+") does not exist.");
    }
    if ( !file.isFile() ) {
      throw new IOException("File (filename="+filename+") is not a normal file.");
    }
    if ( !file.canRead() ) {
      throw new IOException("File (filename="+filename+") is not readable.");
    }
    FileInputStream fis = new FileInputStream(file);

    try {
      Analysis analysis =
        ConverterFactory.getModelConverter().convert(
          ConverterFactory.buildAnalysis(fis)
        );
      Document dom =
        ModelDOMFactory.createDOM(analysis);
      // The new file is made only once the conversion has worked, so a failure leaves none behind.
      FileOutputStream fos = new FileOutputStream(newFile);
      DomUtil.writeDOM(dom,fos);
      fos.close();
      fis.close();
    } catch ( ClassNotFoundException ex ) {
      // buildAnalysis declares ClassNotFoundException, so it must be caught here even though that
      // method rewraps it as IOException.
      bombed(ex);
    } catch ( ConversionException ex ) {
      bombed(ex);
    } catch ( ParserConfigurationException ex ) {
      bombed(ex);
    }
    // The original is moved aside before the new file takes its name; if the second rename fails,
    // the original data is still on disk under the -OLD name.
    if ( !file.renameTo(oldFile) ) {
      throw new IOException("File (filename="+filename+") could not be renamed to (filename="+oldFileName+").");
    }
    if ( !newFile.renameTo(file) ) {
      throw new IOException("File (filename="+newFileName+") could not be renamed to (filename="+filename+").");
    }
  }

  /**
   * Exits the JVM with status 1, so files later on the command line are not processed.
   */
  private static void bombed(Exception ex) {
    System.err.println("Failed to convert model contained in file.  Reason: "+ex.getMessage());
    ex.printStackTrace();
    System.exit(1);
  }

  static void usage()
  {
    System.out.println("java "+CLASS_NAME+" [file...]");
  }


  private static final Logger logger = LogFactory.getLogger();
}
