/*
 * Computes the interest accrued on a security that pays all its interest at maturity. evaluate
 * reads issue, maturity and rate, plus par (default 1000) and basis (default 0) when they are
 * given. It rejects a non-positive rate or par with code 5 and otherwise calls calculateAccrintM.
 * That method scales par * rate by the day count between the two dates over the year length, both
 * taken from the standard financial DateUtil under the basis.
 */
package com.tf.calc.doc.func.extended.financial;

import com.tf.calc.base.formula.MissingArgument;
import com.tf.calc.base.func.FunctionException;
import com.tf.calc.doc.func.CalcFunction;
import com.tf.calc.doc.func.standard.financial.DateUtil;
import com.tf.calc.doc.Sheet;
import com.tf.cvcalc.base.formula.ErrorValue;

public class ACCRINTM extends CalcFunction {
  
  public ACCRINTM(){
      super();
      defaultArgument = MISSING_ARGUMENT;
      setArgumentKind((byte)85);
      setCategory((byte)1);
  }

  @Override
  public int[] getParamTypes() {
      return new int[] { 3 };
  }

  @Override
  public int getReturnType() {
      return 3;
  }

  @Override
  public boolean isVolatile() {
      return false;
  }


  @Override
  protected final Object evaluate(Sheet context, Object[] args, int pRow, int pCol, int pSheet) {
      
      ErrorValue error = null;
    
      double issue = (Double)args[0];
      double maturity = (Double)args[1];
      double rate = (Double)args[2];
      double par;
      // Par falls back to 1000 when fewer than four arguments are passed or the fourth is omitted.
      if(args.length <= 3 || args[3] instanceof MissingArgument)
          par = 1000;
      else
          par = (Double)args[3];

      // The rate and par checks happen before any date is read, so they take priority over date
      // errors.
      if(rate <= 0 || par <= 0){
          error = new ErrorValue((byte) 5);
      }
      else {

          int basis = 0;
          // Basis is taken from the fifth argument only when it is present.
          if(args.length > 4)
              basis = (int)(double)(Double)args[4];
          
          try {
              double rst = calculateAccrintM(context.getBook().isDate1904(), issue, maturity, rate, par, basis);
              return new Double(rst);
          } catch (FunctionException e) {
              error = new ErrorValue(e.getErrorCode());
          }
      }

      return error;      
  }
  
  
  public static double calculateAccrintM(boolean nYearSystem, double issue, double maturity,
          double rate, double par, int basis) throws FunctionException {

      // accrintm = par * rate * days between issue and maturity / days per year
      
      double days = DateUtil.getDaysBetween(nYearSystem, issue, maturity, basis);
      // Example: par 1000, rate 0.1, 180 days and a 360-day year give 1000 * 0.1 * 180 / 360 = 50.
      double daysInYear = DateUtil.getDaysInYear(nYearSystem, issue, maturity, basis);
      
      return (par * rate * days / daysInYear);
      
  }
  
}
