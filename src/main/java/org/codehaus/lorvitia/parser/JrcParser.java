package org.codehaus.lorvitia.parser;

import jfun.parsec.FromString;
import jfun.parsec.FromToken;
import jfun.parsec.Parser;
import jfun.parsec.ParserEval;
import jfun.parsec.Parsers;
import jfun.parsec.Terms;
import jfun.parsec.Tok;
import jfun.parsec.tokens.MyToken;
import jfun.parsec.tokens.TokenWord;

import org.codehaus.lorvitia.expression.Expression;

/**
 * The word table and the token parsers shared by the lexer and the grammar. Keywords and operators
 * are lexed and matched through the same table, and keywords are case-insensitive.
 */
abstract class JrcParser{
	/**
	 * The token kind of "$name" tokens.
	 */
	static final int VAR = 1;
	private static final String[] operators = {
		"+", "-", "*", "/", "%", "&", "|",
		"=", "<>", "!=", "<", ">", "<=", ">=",
		"(", ")", ",", ".", ":"
	};
	private static final String[] keywords = {
		"select", "distinct", "from", "where", "group", "by", "having", "order", "asc", "desc",
		"limit", "union", "all", "join", "inner", "left", "right", "full", "outer", "cross", "on",
		"and", "or", "not", "in", "exists", "between", "is", "null", "like", "escape",
		"case", "when", "else", "end", "true", "false",
		"sum", "count", "max", "min", "avg"
	};
	private static final Terms words = Terms.getCaseInsensitive(operators, keywords);

	/**
	 * Words, keywords and operators.
	 */
	static Parser<Tok> lexer(){
		return words.getLexer();
	}
	/**
	 * Matches one keyword or operator of the table.
	 */
	static Parser<Tok> term(String name){
		return words.getParser(name);
	}
	/**
	 * A name: a plain word or a "[quoted word]". A "$var" token is a TokenWord too in jparsec 1.0,
	 * so it is left out here.
	 */
	static final Parser<String> word = Parsers.token("word", new FromToken<String>(){
		public String fromToken(Tok tok) {
			Object t = tok.getToken();
			return t instanceof TokenWord && !(t instanceof MyToken) ? ((TokenWord)t).getWord() : null;
		}
	});
	/**
	 * The name of a "$name" token.
	 */
	static final Parser<String> var_name = Terms.myParser(VAR, new FromString<String>(){
		public String fromString(int from, int len, String text) {
			return text;
		}
	});
	/**
	 * Reads holder[0] only when parsing, so the holder may be filled after this is built.
	 */
	static <T> Parser<T> lazy(final Parser<T>[] holder){
		return Parsers.lazy(new ParserEval<T>(){
			public Parser<T> eval() {
				return holder[0];
			}
		});
	}
	static Parser<Expression[]> list(Parser<Expression> p){
		return Parsers.sepBy1(Expression.class, term(","), p);
	}
	/**
	 * p between "(" and ")".
	 */
	static <T> Parser<T> paren(Parser<T> p){
		return Parsers.between(term("("), term(")"), p);
	}
}
